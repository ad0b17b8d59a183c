/*
 * Static helpers shared across the app: byte-order swapping and little-endian packing for binary
 * data, number, phone and date string formatting, parsing with fallbacks, code-to-label lookups,
 * Toast and dialog notices, a password policy check, and a coordinate conversion. Most methods are
 * stateless. getCenter and isEnableVat read and write the shared static DATA holder. Toast and
 * dialog helpers need a valid Context and are meant for the UI thread.
 */
package pririmex.ElbisTabKor;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {


    //short htonl(短整数)、long htonl(long整数)、float htonl (浮動小数点の数)、double htonl (ダブル精度浮動小数点の数)
    //short、long、floatetc.タイプのバイト順を反転する

    public static int htonl(int ia) {
        // Swaps each 16-bit half with the short overload, then exchanges the halves. For
        // 0x11223344, the low half 0x3344 becomes 0x4433 and moves up, and the high half 0x1122
        // becomes 0x2211, giving 0x44332211. The mask stops sign extension from the short
        // overwriting the upper bits.
        return (htonl((short) ia) << 16) | (htonl((short) (ia >> 16)) & 0x0000FFFF);
    }

    public static long htonl(long lo) {
        // Same scheme as the int version one level up: each 32-bit half is swapped, then the
        // halves trade places, and the 0xFFFFFFFFL mask keeps the low half from sign-extending.
        return (((long) htonl((int) lo) << 32) | ((long) htonl((int) (lo >> 32)) & 0xFFFFFFFFL));
    }

    public static short htonl(short sIn) {
        int sOut = 0;
        // The & 0x00ff is needed because >> on a negative short sign-extends, which would fill the
        // high byte with ones; the cast back to short drops bits above 16.
        sOut = (sIn << 8) | ((sIn >> 8) & 0x00ff);
        return (short) sOut;
    }

    public static char htonl(char iIn) {
        int iOut = 0;
        // char is unsigned, so >> brings in zeros, and the cast to char keeps only the low 16 bits
        // of the shifted value.
        iOut = (iIn << 8) | ((iIn >> 8) & 0x00ff);
        return (char) iOut;
    }

    public static float htonl(float fa) {
        // Swaps the raw IEEE bit pattern rather than the numeric value, so NaN payloads pass
        // through unchanged.
        return Float.intBitsToFloat(htonl(Float.floatToRawIntBits(fa)));
    }

    public static double htonl(double db) {
        return Double.longBitsToDouble(htonl(Double.doubleToRawLongBits(db)));
    }

    //----------------------------------------------------------------------------------------------
    //IntegerをByteタイプに変換(2番目のパラメータは変換のstart位置を設定、3番目のパラメータは変換IntegerValue）
    //下位バイトから順に4バイトを書き込む
    //----------------------------------------------------------------------------------------------
    public static void IntToByte(byte[] bytes, int start, int x) {
        // Writes four bytes, least significant first (little-endian), at start..start+3; the
        // caller's array must have room or an ArrayIndexOutOfBoundsException is thrown.
        int i = x;
        bytes[start++] = (byte) (i & 0xff);
        bytes[start++] = (byte) ((i & 0xff00) >> 8);
        bytes[start++] = (byte) ((i & 0xff0000) >> 16);
        bytes[start++] = (byte) ((i & 0xff000000) >> 24);
    }

    //StringをByteに変換し、配列に配置する
    public static void StringToByte(byte[] bytes, int start, String strData) {
        // Any exception, including an unsupported charset or an index past the array end, is
        // swallowed, so the array may end up untouched or only partly filled; the encoded length
        // is not returned.
        try {
            //ksc5601でエンコードしたByteを一つずつ配列にコピーする
            byte[] tmp = strData.getBytes("ksc5601");

            for (int i = 0; i < tmp.length; i++) {
                bytes[start++] = tmp[i];
            }
        } catch (Exception e) {

        }
    }

    public static String MoneyFormat(String strMoney) {

        String Money = "0";
        try {
            // The grouping pattern inserts commas every three digits with no decimals: "1234567"
            // becomes "1,234,567". Input that BigDecimal cannot parse leaves the "0" default.
            DecimalFormat formatter = new DecimalFormat("#,###,###,###,###,###,###,###,##0");
            Money = formatter.format(new BigDecimal(strMoney).doubleValue()).toString();
        } catch (Exception e) {

        }
        return Money;
    }

    public static String PhoneFormat(String phoneNumber) {
        String tmp = phoneNumber;
        // Numbers of four or fewer characters are returned unchanged. Lengths 5 to 8 split off the
        // last four, 9 and 10 use fixed three-part splits, and longer ones always keep the last 8
        // as two groups of four: "0212345678" becomes "021-234-5678", and the 11-character
        // "01012345678" becomes "010-1234-5678".
        if (tmp.length() <= 4)
            return tmp;

        switch (tmp.length()) {
            case 5:
                tmp = String.format("%s-%s", tmp.substring(0, 1), tmp.substring(1, 5));
                break;
            case 6:
                tmp = String.format("%s-%s", tmp.substring(0, 2), tmp.substring(2, 6));
                break;
            case 7:
                tmp = String.format("%s-%s", tmp.substring(0, 3), tmp.substring(3, 7));
                break;
            case 8:
                tmp = String.format("%s-%s", tmp.substring(0, 4), tmp.substring(4, 8));
                break;
            case 9:
                tmp = String.format("%s-%s-%s", tmp.substring(0, 2), tmp.substring(2, 5), tmp.substring(5, 9));
                break;
            case 10:
                tmp = String.format("%s-%s-%s", tmp.substring(0, 3), tmp.substring(3, 6), tmp.substring(6, 10));
                break;
            default:
                tmp = String.format("%s-%s-%s", tmp.substring(0, tmp.length() - 8), tmp.substring(tmp.length() - 8, tmp.length() - 4), tmp.substring(tmp.length() - 4, tmp.length()));
                break;
        }

        return tmp.toString();

    }

    public static void NotifyMessage(Context context, String title, String message) {
        // Shows a one-button notice whose callbacks do nothing, so dismissal has no side effect.
        NoticeDialog dlg = new NoticeDialog(context);

        dlg.setTitle(title)
                .setMessage(message)
                .setShowNegativeButton(false)
                .setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                    @Override
                    public void positive() {

                    }

                    @Override
                    public void negative() {

                    }

                    @Override
                    public void natural() {

                    }
                })
                .show();


    }

    public static String GetTwoByte(int num) {
        // Left-pads single digits with "0": 7 gives "07", 12 gives "12".
        if (num < 10)
            return "0" + num;
        else
            return "" + num;
    }

    /**
     * 해당 문자에 따라 화물 차종 결과 값이 변경되는 점 참고.
     */
    public static String ConvertCarType(String carType) {
        // Code "1" maps to an empty label, codes 2 to 7 map to Korean vehicle names, and any other
        // value is returned as given, unlike getDriverType, which falls back to a fixed label.
        if (carType.compareTo("1") == 0) {
            return "";
        } else if (carType.compareTo("2") == 0) {
            return "다마";
        } else if (carType.compareTo("3") == 0) {
            return "트럭";
        } else if (carType.compareTo("4") == 0) {
            return "밴";
        } else if (carType.compareTo("5") == 0) {
            return "라보";
        } else if (carType.compareTo("6") == 0) {
            return "지하철";
        } else if (carType.compareTo("7") == 0) {
            return "플렉스";
        } else {
            return carType;
        }
    }

    public static String pad(int c) {
        // Same padding rule as GetTwoByte: 3 gives "03".
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + String.valueOf(c);
        }
    }

    public static void DisplayString(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void DisplayNoData(Context context) {
        Toast toast = Toast.makeText(context, "검색 된 데이터가 없습니다.", Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void GetSize(Context context, int size) {
        Toast toast = Toast.makeText(context, "Size : " + size, Toast.LENGTH_SHORT);

        toast.show();
    }

    public static void GetSize(Context context, String size) {
        Toast toast = Toast.makeText(context, "Size : " + size, Toast.LENGTH_SHORT);

        toast.show();
    }

    public static boolean isNull(String strSource) {
        // Returns true for any string shorter than two characters, so a single-character value
        // also counts.
        if (strSource.length() < 2)
            return true;

        return false;
    }

    public static boolean isOrderSelected(Context context, String orderSelected) {
        // An empty selection shows a Toast asking the user to choose an order and returns false.
        if (orderSelected.length() < 1) {
            DisplayString(context, "오더를 선택 해 주세요");
            return false;
        }

        return true;
    }

    public static int ParseInt(String src, int dummy) {
        int retValue = 0;

        try {
            // Any parse failure, including null or non-numeric text, returns the caller-supplied
            // fallback instead of throwing.
            retValue = Integer.parseInt(src);
        } catch (Exception e) {
            retValue = dummy;
        }

        return retValue;
    }

    public static double ParseDouble(String src, double dummy) {
        double retValue = 0;

        try {
            retValue = Double.parseDouble(src);
        } catch (Exception e) {
            retValue = dummy;
        }

        return retValue;
    }

    public static String DisplayDayTime(String dateTime) {
        String year = "", month = "", day = "";
        String hour = "", minute = "", second = "";

        String returnValue = "";

        // The input length picks the layout: 8 digits yyyyMMdd become yyyy-MM-dd, 14 add "
        // HH:mm:ss", 12 add " HH:mm", and any other length is returned unchanged.
        if (dateTime.length() == 8) {
            year = dateTime.substring(0, 4);
            month = dateTime.substring(4, 6);
            day = dateTime.substring(6, 8);

            returnValue = String.format("%s-%s-%s", year, month, day);
        } else if (dateTime.length() == 14) {
            year = dateTime.substring(0, 4);
            month = dateTime.substring(4, 6);
            day = dateTime.substring(6, 8);

            hour = dateTime.substring(8, 10);
            minute = dateTime.substring(10, 12);
            second = dateTime.substring(12, 14);

            returnValue = String.format("%s-%s-%s %s:%s:%s", year, month, day, hour, minute, second);
        } else if (dateTime.length() == 12) {
            year = dateTime.substring(0, 4);
            month = dateTime.substring(4, 6);
            day = dateTime.substring(6, 8);

            hour = dateTime.substring(8, 10);
            minute = dateTime.substring(10, 12);

            returnValue = String.format("%s-%s-%s %s:%s", year, month, day, hour, minute);
        } else
            returnValue = dateTime;

        return returnValue;
    }

    public static String DeleteDash(String position) {
        String payVat1 = position.toString();
        payVat1 = payVat1.replace("-", "");

        return payVat1;
    }

    public static String DeleteComma(String position) {
        String srcString = position.toString();
        String resultString = srcString.replace(",", "");

        return resultString.toString();
    }

    public static boolean BlockOrder(Context context) {
        Calendar now = Calendar.getInstance();

        // Blocks order entry when the clock reads hour 2 with minute 1 through 29; in that case it
        // also shows the notice dialog and returns true.
        if (now.get(Calendar.HOUR_OF_DAY) == 2 && now.get(Calendar.MINUTE) > 0 && now.get(Calendar.MINUTE) < 30) {
            NotifyMessage(context, "알림", "02:00 ~ 02:30 까지는\r\n정산 시간으로 오더를 등록 할 수 없습니다");

            return true;
        } else
            return false;
    }

    public static void getCenter(int i) {
        // Copies ten consecutive entries of DATA.CallcenterList, starting at index i, into the
        // shared DATA.CC fields. The caller must pass the index of a record's first entry with at
        // least nine entries after it.
        DATA.CC.ccCode = DATA.CallcenterList[i + 0];
        DATA.CC.ccName = DATA.CallcenterList[i + 1];
        DATA.CC.BasicAMT = DATA.CallcenterList[i + 2];
        DATA.CC.CallAMT = DATA.CallcenterList[i + 3];
        DATA.CC.CallGBN = DATA.CallcenterList[i + 4];
        DATA.CC.DDD = DATA.CallcenterList[i + 5];
        DATA.CC.CallbackNo = DATA.CallcenterList[i + 6];
        DATA.CC.BasicAMTDamas = DATA.CallcenterList[i + 7];
        DATA.CC.BasicAMTTruck = DATA.CallcenterList[i + 8];
        DATA.CC.receptionFlex = DATA.CallcenterList[i + 9];
    }

    public static String makeStringWithComma(String value, boolean useBlank) {
        // A value with a dot is formatted to two decimals, as in "1234.5" to "1,234.50". Otherwise
        // it is parsed as a long and grouped, as in "1234567" to "1,234,567". With useBlank, zero
        // becomes "". Unparseable input is returned unchanged.
        if (value.length() == 0) {
            return "";
        }
        try {
            if (value.indexOf(".") >= 0) {
                double val = Double.parseDouble(value);
                if (useBlank && val == 0) {
                    return "";
                }
                return new DecimalFormat("###,##0.00").format(val);
            } else {
                long val = Long.parseLong(value);
                if (useBlank && val == 0) {
                    return "";
                }
                return new DecimalFormat("###,###").format(val);
            }
        } catch (Exception e) {
            System.out.println("catch error");
        }
        return value;
    }

    public static boolean checkRoot() {
        String path[] = {"/system/bin/su", "/system/xbin/su", "/system/app/SuperUser.apk", "/data/data/com.noshufou.android.su",
                "/sbin/su", "/system/su", "/system/bin/.ext/.su", "/system/xbin/mu"};

        // Returns true as soon as any of the listed su-related paths exists on the device.
        for (String myPath : path) {
            File f = new File(myPath);
            if (f.exists()) {
                return true;
            }
        }
        return false;
    }

    public static String ConfirmPassword(String id, String password) {
        boolean esChar = false;
        int character = 0;
        boolean number = false;
        int passwordError = 0;

        // The checks run in order and the first failure sets the error code: blank id gives 13,
        // password equal to id gives 12, blank password 1, shorter than 8 gives 2, longer than 20
        // gives 3.
        if (isNullOrBlank(id.trim()))
            passwordError = 13;
        else if (id.equals(password))
            passwordError = 12;
        else if (isNullOrBlank(password))
            passwordError = 1;
        else if (password.length() < 8)
            passwordError = 2;
        else if (password.length() > 20)
            passwordError = 3;

        // continuity1 counts runs of the same character and continuity2 counts runs where each
        // neighbour differs by exactly 1 up or down, so "aaaa" gives 11, "1234" gives 10, and
        // "abab" also reaches 4 and gives 10.
        int continuity1 = 0, continuity2 = 0;
        if (!isNullOrBlank(password) && passwordError == 0) {
            for (int i = 0; i < password.length(); i++) {
                int number2 = (int) password.charAt(i);

                // ASCII 범위로 숫자 / 특수문자 / 그 외 문자를 구분
                if (number2 >= 48 && number2 <= 57)
                    number = true;
                else if (number2 >= 32 && number2 <= 47 || number2 >= 58 && number2 <= 64 || number2 >= 91 && number2 <= 96 || number2 >= 123 && number2 <= 126)
                    esChar = true;
                else
                    character = 1;

                if (i == 0 || password.charAt(i) != password.charAt(i - 1))
                    continuity1 = 1;
                else if (++continuity1 == 4) {
                    passwordError = 11;
                    break;
                }

                if (i == 0)
                    continuity2 = 1;
                else {
                    int number3 = ((int) password.charAt(i) - (int) password.charAt(i - 1));

                    if (number3 == 1 || number3 == -1)
                        continuity2++;
                    else
                        continuity2 = 1;

                    if (continuity2 == 4) {
                        passwordError = 10;
                        break;
                    }
                }
            }
        }

        if (passwordError == 0) {
            int secure_level = 0;
            // Counts the character classes used: digits, ASCII punctuation or space, and
            // everything else. One class gives error 8, and two classes with fewer than 10
            // characters give 9.
            secure_level = (number ? 1 : 0) + character + (esChar ? 1 : 0);

            if (secure_level == 3) {
                if (password.length() < 8)
                    passwordError = 7;
            } else if (secure_level < 2)
                passwordError = 8;
            else if (secure_level == 2 && password.length() < 10)
                passwordError = 9;
        }

        String strNotice = "";

        // Each error code maps to a Korean message; an empty return means the id and password
        // passed every check.
        if (passwordError > 0) {
            if (passwordError == 13)
                strNotice = "ID를 입력 하십시오!!!.\n\n";
            else if (passwordError == 12)
                strNotice = "아이디와 비밀번호는 동일하게 사용할수 없습니다!!!.\n\n";
            else if (passwordError == 1)
                strNotice = "비밀번호를 입력 하십시오!!!.\n\n";
            else if (passwordError == 2)
                strNotice = "비밀번호는 8자 혹은 10자 이상 입력 하셔야 됩니다!!!.\n\n";
            else if (passwordError == 3)
                strNotice = "비밀번호를 20자 이하로 입력 하십시오!!!.\n\n";
            else if (passwordError == 7)
                strNotice = "문자,숫자,특수문자로 조합할 경우 8자리이상 입력 하셔야 됩니다!!!.\n\n";
            else if (passwordError == 8)
                strNotice = "문자,숫자,특수문자중 2가지 이상 조합해야 됩니다.\n" +
                        "(2가지 구성 : 10자리이상)\n" +
                        "(3가지 구성 : 8자리이상)!!!.\n\n";
            else if (passwordError == 9)
                strNotice = "문자,숫자,특수문자중 2가지로 조합할 경우 10자리이상 입력 하셔야 됩니다!!!.\n\n";
            else if (passwordError == 10)
                strNotice = "4자리 이상 연속된 숫자/문자는 비밀번호로 설정할 수 없습니다!!!.\n\n";
            else if (passwordError == 11)
                strNotice = "4자리이상 같은 숫자/문자는 비밀번호로 설정할 수 없습니다!!!.\n\n";
        }
        return strNotice;
    }

    public static boolean isNullOrBlank(String param) {
        if (param == null || param.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isEquals(Object obj1, Object obj2) {
        // Null-safe equality: two nulls are equal, and a null compared with a non-null is not.
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    public static String getDriverType(String driver) {
        // Codes 2 to 7 give the same labels as ConvertCarType; every other code, including "1",
        // gives the default label.
        switch (driver) {
            case "2":
                return "다마";
            case "3":
                return "트럭";
            case "4":
                return "밴";
            case "5":
                return "라보";
            case "6":
                return "지하철";
            case "7":
                return "플렉스";
            default:
                return "오토";
        }
    }

    /**
     * VAT 항목을 화면에 보여주는 그룹아이디인지 확인한다.
     */
    public static boolean isEnableVat() {
        // VAT display is enabled only when the current user's Group_ID exactly matches one of the
        // seven listed IDs.
        return DATA.UserInfo.Group_ID.equals("BLUELINE")
                || DATA.UserInfo.Group_ID.equals("YG")
                || DATA.UserInfo.Group_ID.equals("SJ")
                || DATA.UserInfo.Group_ID.equals("YH")
                || DATA.UserInfo.Group_ID.equals("JUSUN1")
                || DATA.UserInfo.Group_ID.equals("DDD")
                || DATA.UserInfo.Group_ID.equals("PRIRIMEX");

    }

    public static long dateFormatToMillis(String date, String format) {
        // Both null input and a parse failure return 0, so callers cannot tell them apart from the
        // epoch. Parsing uses the device's default time zone.
        if (date == null) {
            return 0;
        }

        SimpleDateFormat mFormat = new SimpleDateFormat(format);
        Date mDate;
        try {
            mDate = mFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return mDate.getTime();
    }

    /**
     * 오더 상태명을 상태 코드로 변환한다. 해당하지 않으면 그대로 반환한다.
     */
    public static String convertStatusCode(String o_status) {
        // Both the plain and the "G"-prefixed status names map to the same code, and one status
        // has no prefixed form; unknown names are returned as given.
        if (o_status.equals("접수") || o_status.equals("G접수")) {
            return "10";
        } else if (o_status.equals("배차") || o_status.equals("G배차")) {
            return "11";
        } else if (o_status.equals("운행") || o_status.equals("G운행")) {
            return "12";
        } else if (o_status.equals("대기") || o_status.equals("G대기")) {
            return "20";
        } else if (o_status.equals("취소") || o_status.equals("G취소")) {
            return "40";
        } else if (o_status.equals("완료") || o_status.equals("G완료")) {
            return "30";
        }
        else if (o_status.equals("픽업") || o_status.equals("G픽업"))
            return "88";
        else if (o_status.equals("예약") || o_status.equals("G예약"))
            return "90";
        else if (o_status.equals("콜패스"))
            return "70";

        return o_status;
    }

    //intの経度をgoogle経度に変換
    public static double GoogleLocationDouble(int iLocation) {
        double dblLocation = 0;
        double dTmp = 0;
        int iTmp = 0;

        // Splits the scaled value into a whole part and a fraction, rescales the fraction by 0.6,
        // then divides it by 60 again. For 45540000: 126.5 becomes 126.3, then 12630, iTmp is 126,
        // and the result is 126 + 30/60 = 126.5.
        dblLocation = iLocation / 360000.000;
        dTmp = (double) ((int) (dblLocation) + ((dblLocation - (int) dblLocation) / 10 * 6));
        dTmp *= 100;
        iTmp = (int) (dTmp / 100);
        dblLocation = iTmp + (dTmp - (iTmp * 100)) / 60.0;

        return dblLocation;
    }

    public static int getFontSize(int point) {
        int fontSize = 24;

        // Points 0 to 10 map to point + 17 (17 to 27); any other value keeps the default 24.
        switch (point) {
            case 0:
                fontSize = 17;
                break;
            case 1:
                fontSize = 18;
                break;
            case 2:
                fontSize = 19;
                break;
            case 3:
                fontSize = 20;
                break;
            case 4:
                fontSize = 21;
                break;
            case 5:
                fontSize = 22;
                break;
            case 6:
                fontSize = 23;
                break;
            case 7:
                fontSize = 24;
                break;
            case 8:
                fontSize = 25;
                break;
            case 9:
                fontSize = 26;
                break;
            case 10:
                fontSize = 27;
                break;

            default:
                break;
        }

        return fontSize;
    }
}
