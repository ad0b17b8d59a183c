package pririmex.ElbisTabKor;

/**
 * Plain holder for one customer row; every field defaults to "" so it is never null.
 */
public class CustomerListClass {
	public String  customerName="";//상호.
	public String  deptName="";//부서명.
	public String  chargeName="";//담당자.
	public String  TelNo="";//전화번호. 
	public String  credit="";//신용.
	public String  location="";///지점//
	public String  cCode="";//거래처 코드.
	public String  ccCode="";//콜센터코드.
	public String  mCode="";//회사 코드. 
	public String  telNo1="";//전화번호 2.
	public String  baseDong="";//기준지명.
	public String  useGBN="";//상태. 
}
