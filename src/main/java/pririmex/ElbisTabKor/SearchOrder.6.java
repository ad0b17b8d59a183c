package pririmex.ElbisTabKor;

import android.app.Activity;
import pririmex.ElbisTabKor.model.ShortStateQueryItem;

public class SearchOrder extends Activity {
    private ISocketAidl service;
    private ShortStateQueryItem shortStateQueryItem;
    private LISTORDER m_SelectedList = null;
    private String m_CurrentRequestStatus = "";
    private String statusBackend;
    private boolean isCargoShareDriveCancel;

    private void requestEmployInsurance() {
        try {
            SendPacket pak = new SendPacket();

            // The packet layout is the type pair, then mCode, then ccCode, then a row delimiter.
            // Commit must run after all fields are added and before DataSend.
            pak.AddType(101, 263);
            pak.AddString(DATA.UserInfo.mCode);
            pak.AddString(DATA.UserInfo.ccCode);
            pak.AddRowDelimiter();
            pak.Commit();

            // The "SEARCHORDER" tag routes the reply back to this screen's handler. A failed send
            // is only printed, so the user gets no feedback.
            service.DataSend(pak, "SEARCHORDER");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void performEmployInsuranceResponse(RecvPacket recvPacket) {
        // The response fields are split on the 0x18 control character. Field 0 is a status code
        // and field 1 is the message. If the command has no separator, msg[1] is out of range on
        // the "001" path.
        String[] msg = recvPacket.COMMAND.split("\u0018");

        //상태 처리
        if (msg[0].equals("001")) {
            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
            noticeDialog.setMessage(msg[1]).setShowNegativeButton(false).show();
        } else {
            PST_INSERT_DORDERTODAY_COPY_SEND();
        }
    }

    // isDrive: 단거리 연동 상태(apiState)를 확인해야 하는 오더인지 여부
    private void performStatusChange(boolean isDrive) {

        // Status codes: 10 = 접수, 20 = 대기, 30 = 완료, 40 = 취소. A non-numeric or empty status parses
        // to 0, which matches no case, so the method does nothing.
        int iStatus = Util.ParseInt(m_CurrentRequestStatus, 0);
        switch (iStatus) {
            case 10://접수
                if (isDrive) {
                    // When isDrive is true and no short-distance state has been loaded, every
                    // branch of this case is skipped silently. No dialog is shown and no request
                    // is sent.
                    if (shortStateQueryItem != null) {
                        // apiState "2" and "3" both take the same branch here. In the 40 case,
                        // this same pair shows a confirm dialog instead of a plain refusal.
                        if (shortStateQueryItem.apiState.equals("2") || shortStateQueryItem.apiState.equals("3")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_receipt_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("4")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else {
                            // The drive path uses contains() to match the status, while the
                            // non-drive path uses equals(). A composite status string such as one
                            // containing "운행" and "접수" is refused here but not on the other path.
                            if (m_SelectedList.status.contains("접수")) {
                                NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                                noticeDialog.setMessage(getString(R.string.short_receipt_to_receipt_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                                return;
                            }
                            RequestChangeOrder("접수 하시겠습니까?", "10");
                        }
                    }
                } else {
                    // This comparison is exact. It refuses the change only when the status string
                    // is precisely "접수".
                    if (m_SelectedList.status.equals("접수")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.short_receipt_to_receipt_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        return;
                    }
                    // statusBackend must be non-null here, or compareTo throws. An order whose
                    // backend status is "운행" goes through the penalty-info request instead of the
                    // direct change request.
                    if (statusBackend.compareTo("운행") == 0) {
                        PST_DRIVER_INFO_PANELTY_SEND();
                    } else {
                        RequestChangeOrder("접수 하시겠습니까?", "10");
                    }
                }
                break;

            case 20://대기
                if (isDrive) {
                    if (shortStateQueryItem != null) {
                        // For 대기, apiState "2"/"3" and "4" show the same wait-refusal message. The
                        // branches stay separate so they match the layout of the other cases.
                        if (shortStateQueryItem.apiState.equals("2") || shortStateQueryItem.apiState.equals("3")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("4")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else {
                            if (m_SelectedList.status.contains("대기")) {
                                NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                                noticeDialog.setMessage(getString(R.string.short_wait_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                                return;
                            }
                            RequestChangeOrder("대기 접수 하시겠습니까?", "20");
                        }
                    }

                } else {
                    if (m_SelectedList.status.equals("대기")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.short_wait_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        return;
                    }
                    RequestChangeOrder("대기 접수 하시겠습니까?", "20");
                }
                break;

            case 30://완료
                // Cancelled orders are blocked before the isDrive split. This check applies to
                // both drive and non-drive orders, and it needs a non-null statusBackend.
                if (statusBackend.compareTo("취소") == 0) {
                    Util.NotifyMessage(SearchOrder.this, "오더 수정 불가", "취소 된 오더는 완료 처리 할 수 없습니다");
                    return;
                }
                if (isDrive) {
                    if (shortStateQueryItem != null) {
                        if (shortStateQueryItem.apiState.equals("2") || shortStateQueryItem.apiState.equals("3")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_complete_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("4")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_complete_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else {
                            if (m_SelectedList.status.equals("완료")) {
                                NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                                noticeDialog.setMessage(getString(R.string.short_complete_to_complete_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                                return;
                            }
                            RequestChangeOrder("완료 하시겠습니까?", "30");
                        }
                    }
                } else {
                    if (m_SelectedList.status.equals("완료")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.short_complete_to_complete_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        return;
                    }
                    RequestChangeOrder("완료 하시겠습니까?", "30");
                }
                break;

            case 40://취소
                if (isDrive) {
                    if (shortStateQueryItem != null) {
                        if (shortStateQueryItem.apiState.equals("2") || shortStateQueryItem.apiState.equals("3")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            // This is the only drive-path transition that asks for confirmation.
                            // The request is sent only from positive(); natural() and negative()
                            // do nothing, so the order stays unchanged.
                            noticeDialog.setMessage(getString(R.string.short_drive_to_cancel_message)).setNoticeCancelable(false).setShowNegativeButton(false).setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                                @Override
                                public void positive() {
                                    RequestChangeOrder("취소 하시겠습니까?", "40");
                                }

                                @Override
                                public void natural() {

                                }

                                @Override
                                public void negative() {

                                }
                            }).show();
                        } else if (shortStateQueryItem.apiState.equals("4")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            // When apiState is "4", a drive order cannot be cancelled, so only a
                            // refusal notice is shown.
                            noticeDialog.setMessage(getString(R.string.short_complete_to_cancel_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else {
                            if (m_SelectedList.status.contains("취소")) {
                                NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                                noticeDialog.setMessage(getString(R.string.short_cancel_to_cancel_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                                return;
                            }
                            RequestChangeOrder("취소 하시겠습니까?", "40");
                        }
                    }
                } else {
                    if (m_SelectedList.status.equals("취소")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.short_cancel_to_cancel_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        return;
                    }
                    RequestChangeOrder("취소 하시겠습니까?", "40");
                }
                break;
        }

    }

    /**
     * This is the cargo-share variant of performStatusChange. shortStateQueryItem is consulted in
     * every case, without an isDrive flag. In cases 10, 20 and 40 a null item means nothing
     * happens. Case 30 can still proceed without it.
     */
    private void performStatusChangeCargoShare() {
        int iStatus = Util.ParseInt(m_CurrentRequestStatus, 0);
        switch (iStatus) {
            case 10://접수
                if (shortStateQueryItem != null) {
                    // Both conditions must hold to reach the confirm path. apiState must be "4",
                    // and the local status must contain "운행". With apiState "4" and any other
                    // status, the code falls through to the apiState "5" check and then to the
                    // generic path.
                    if (shortStateQueryItem.apiState.equals("4") && m_SelectedList.status.contains("운행")) {
                        if (m_SelectedList.status.contains("접수")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_receipt_to_receipt_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_drive_to_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                            @Override
                            public void positive() {
                                RequestChangeOrder("접수 하시겠습니까?", "10");
                                // This flag is set only after a confirmed drive-to-접수 change, and
                                // it is set after the request call. Nothing shown here resets it,
                                // so it stays true for later requests on this screen.
                                isCargoShareDriveCancel = true;
                            }

                            @Override
                            public void natural() {

                            }

                            @Override
                            public void negative() {

                            }
                        }).show();
                    } else if (this.shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                    } else {
                        if (m_SelectedList.status.contains("접수")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_receipt_to_receipt_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                        RequestChangeOrder("접수 하시겠습니까?", "10");
                    }
                }
                break;
            case 20://대기
                if (shortStateQueryItem != null) {
                    if (shortStateQueryItem.apiState.equals("4") && m_SelectedList.status.contains("운행")) {
                        if (m_SelectedList.status.contains("대기")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_wait_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_drive_to_wait_message)).setNoticeCancelable(false).setShowNegativeButton(false).setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                            @Override
                            public void positive() {
                                RequestChangeOrder("대기 접수 하시겠습니까?", "20");
                                // The drive-to-대기 confirmation sets the same flag as the 접수 path.
                                // Other code cannot tell which of the two transitions caused it.
                                isCargoShareDriveCancel = true;
                            }

                            @Override
                            public void natural() {

                            }

                            @Override
                            public void negative() {

                            }
                        }).show();
                    } else if (this.shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                    } else {
                        if (m_SelectedList.status.contains("대기")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_wait_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                        RequestChangeOrder("대기 접수 하시겠습니까?", "20");
                    }
                }
                break;
            case 30://완료
                // The cancelled-order check runs before the 완료 check. A cancelled order always
                // gets the cancel message, even if its status also contains "완료".
                if (statusBackend.compareTo("취소") == 0) {
                    Util.NotifyMessage(SearchOrder.this, "오더 수정 불가", "취소 된 오더는 완료 처리 할 수 없습니다");
                    return;
                }
                if (m_SelectedList.status.contains("완료")) {
                    NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                    noticeDialog.setMessage(getString(R.string.short_complete_to_complete_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                    return;
                }

                // The completion rule that depends on apiState applies only to orders whose
                // pOrder_gbn is "O". Other order kinds reach the completion request without any
                // API-state check.
                if (ORDERDATA.pOrder_gbn.equals("O")) {
                    // If no state item is loaded for an "O" order, the apiState check is skipped
                    // and completion is requested anyway.
                    if (shortStateQueryItem != null) {
                        if (!shortStateQueryItem.apiState.equals("4")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.cargo_share_no_change_to_complete_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                    }
                }
                // This confirmation text differs from the drive-path 30 case ("완료 하시겠습니까?"), but
                // both send code "30".
                RequestChangeOrder("완료 접수 하시겠습니까?", "30");
                break;
            case 40://취소
                if (shortStateQueryItem != null) {
                    // apiState "2"/"3" allow the cancel only after the user confirms. apiState "4"
                    // refuses it outright.
                    if (shortStateQueryItem.apiState.equals("2") || shortStateQueryItem.apiState.equals("3")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_drive_to_cancel_message)).setNoticeCancelable(false).setShowNegativeButton(false).setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                            @Override
                            public void positive() {
                                RequestChangeOrder("취소 하시겠습니까?", "40");
                            }

                            @Override
                            public void natural() {

                            }

                            @Override
                            public void negative() {

                            }
                        }).show();
                    } else if (shortStateQueryItem.apiState.equals("4")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        // In the cargo-share flow, an order whose API state is "4" cannot be
                        // cancelled from this screen.
                        noticeDialog.setMessage(getString(R.string.cargo_share_complete_to_cancel_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                    } else if (shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                    } else {
                        if (m_SelectedList.status.contains("취소")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_cancel_to_cancel_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                        RequestChangeOrder("취소 하시겠습니까?", "40");
                    }
                }
                break;
        }
    }
}
