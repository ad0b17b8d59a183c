/*
 * Answers a notice dialog: confirming calls Close on the owning ElbisTabKor screen, while the
 * other two buttons do nothing.
 */
package pririmex.ElbisTabKor;

// 공지 확인 시 화면 종료
class NoticeCloseListener implements NoticeDialog.NoticeDialogCallbackListener
{
	private final ElbisTabKor owner;

	NoticeCloseListener(ElbisTabKor owner) {
		this.owner = owner;
	}

	@Override
	public void positive() {
		owner.Close();
	}

	@Override
	public void negative() {

	}

	@Override
	public void natural() {

	}
    
}
