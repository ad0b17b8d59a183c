package pririmex.ElbisTabKor;

import android.app.Activity;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Order screen. The call-amount helpers below read spinner positions and formatted amount fields,
 * apply the per-vehicle settings in DATA.UserInfo, and either fill etCallAmt or report whether the
 * entered amount differs from the configured default.
 */
public class NewOrder extends Activity{

	private CheckBox callAmtCheckBox;						// 착불금액 사용 체크박스

    CheckBox chkTaxInvoice;

	/**
	 * The compare fields keep their values between calls. Each compare method only assigns the
	 * default when a setting matches.
	 */
	private int compareCallAmt = 0;							// 착불금액과 비교할 기본 착불금액
	private int compareUserCallAmt = 0;						// 착불금액과 비교할 현재 착불금액
	private int compareCallAmtInvoice = 0;					// 세금계산서와 비교할 기본 세금계산서금액
	private int compareUserCallAmtInvoice = 0;				// 세금계산서와 비교할 현재 세금계산서금액

	/*****************************************************************************************************************
	 1. 기능 : 착불금액 계산
	 2. 처리내용 : 착불금액 사용 설정 또는 착불금액 체크 시 착불금액 계산
	 3. 주의사항 :
	 ******************************************************************************************************************/
    private void calculateInputAmt() {

        int payment = ((Spinner)findViewById(R.id.spPayment)).getSelectedItemPosition();
        int car_kind = ((Spinner)findViewById(R.id.spCarKind)).getSelectedItemPosition();
        int weight = ((Spinner)findViewById(R.id.spWeight)).getSelectedItemPosition();

        String tot = ((EditText)findViewById(R.id.tvTotal)).getText().toString().replace(",","");
        String conn = ((EditText)findViewById(R.id.tvConn)).getText().toString().replace(",","");

        int totAmt = Util.ParseInt(tot, 0);

        int connAmt = Util.ParseInt(conn, 0);

        // Percent defaults apply to total minus connection amount, with commas stripped first so
        // ParseInt can read the formatted text. Unparsable text counts as 0.
        int amt = totAmt - connAmt;
        int callAmt = 0;

        CheckBox checkBox = (CheckBox)findViewById(R.id.call_amt_check_box);
        EditText editText = (EditText)findViewById(R.id.etCallAmt);

        // Tax invoice with payment position 2 or higher takes priority. The call-amount checkbox
        // is cleared and locked, and the amount field is left editable for
        // calculateCallAmtTaxInvoice to fill.
        if (chkTaxInvoice.isChecked() && payment >= 2) {
            callAmtCheckBox.setChecked(false);
            callAmtCheckBox.setEnabled(false);
            editText.setEnabled(true);
            calculateCallAmtTaxInvoice();
        } else {
            // When the call-amount setting is "Y", the default is recomputed and written
            // regardless of the checkbox. Otherwise it is only written while callAmtCheckBox is
            // checked, so an unchecked box keeps whatever the user typed.
            if (DATA.UserInfo.inputUseGbn.equals("Y")) {
                switch(car_kind) {
                    case 0: /* 오토바이 */
                        if (DATA.UserInfo.inputAutoGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputAutoAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputAutoAmt, 0);
                            } else {
                                // Percent mode: the setting is read as a percent of amt and
                                // rounded half up, e.g. amt 25000 at 3.5 gives 875. When amt is
                                // negative, because the connection amount exceeds the total, the
                                // result is negative too.
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputAutoAmt, 0)) / 100);
                            }
                        }
                        break;
                    case 1: /* 다마스 */
                        if (DATA.UserInfo.inputDamasGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputDamasAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputDamasAmt, 0);
                            } else {
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputDamasAmt, 0)) / 100);
                            }
                        }
                        break;
                    case 2: /* 밴 */
                        if (DATA.UserInfo.inputVanGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputVanAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputVanAmt, 0);
                            } else {
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputVanAmt, 0)) / 100);
                            }
                        }
                        break;
                    case 3: /* 라보 */
                        if (DATA.UserInfo.inputLaboGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputLaboAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputLaboAmt, 0);
                            } else {
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputLaboAmt, 0)) / 100);
                            }
                        }
                        break;
                    case 4: /* 트럭 */
                        // Trucks get a call amount only for weight positions 0 to 2. Heavier
                        // trucks fall through with callAmt 0, which is then written to the field.
                        if (weight <= 2) {
                            if (DATA.UserInfo.inputTruckGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputTruckAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputTruckAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputTruckAmt, 0)) / 100);
                                }
                            }
                        }
                        break;
                    case 6: /* 플렉스 */
                        if (DATA.UserInfo.inputFlexGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputFlexAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputFlexAmt, 0);
                            } else {
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputFlexAmt, 0)) / 100);
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Always overwrites the field, writing 0 when the vehicle kind has no enabled
                // setting. A user's manual entry is lost each time this runs.
                editText.setText(Util.MoneyFormat(String.valueOf(callAmt)));
            } else {
                // checkBox and callAmtCheckBox are looked up separately. This branch reads
                // callAmtCheckBox but the cases set checkBox.
                if (callAmtCheckBox.isChecked()) {
                    switch(car_kind) {
                        case 0: /* 오토바이 */
                            if (DATA.UserInfo.inputAutoGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputAutoAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputAutoAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputAutoAmt, 0)) / 100);
                                }
                            }
                            break;
                        case 1: /* 다마스 */
                            if (DATA.UserInfo.inputDamasGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputDamasAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputDamasAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputDamasAmt, 0)) / 100);
                                }
                            }
                            break;
                        case 2: /* 밴 */
                            if (DATA.UserInfo.inputVanGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputVanAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputVanAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputVanAmt, 0)) / 100);
                                }
                            }
                            break;
                        case 3: /* 라보 */
                            if (DATA.UserInfo.inputLaboGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputLaboAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputLaboAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputLaboAmt, 0)) / 100);
                                }
                            }
                            break;
                        case 4: /* 트럭 */
                            if (weight <= 2) {
                                if (DATA.UserInfo.inputTruckGbn.equals("Y")) {
                                    checkBox.setChecked(true);
                                    if (DATA.UserInfo.inputTruckAmtGbn.equals("1")) {
                                        callAmt = Util.ParseInt(DATA.UserInfo.inputTruckAmt, 0);
                                    } else {
                                        callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputTruckAmt, 0)) / 100);
                                    }
                                }
                            }
                            break;
                        case 6: /* 플렉스 */
                            if (DATA.UserInfo.inputFlexGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputFlexAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputFlexAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputFlexAmt, 0)) / 100);
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    editText.setText(Util.MoneyFormat(String.valueOf(callAmt)));
                }
            }
        }
    }

	/*****************************************************************************************************************
	 1. 기능 : 착불금액 계산
	 2. 처리내용 : 착불금액 자동 계산
	 3. 주의사항 :
	 ******************************************************************************************************************/
    private void calculateInputAmtManual() {

        int payment = ((Spinner)findViewById(R.id.spPayment)).getSelectedItemPosition();
        int car_kind = ((Spinner)findViewById(R.id.spCarKind)).getSelectedItemPosition();
        int weight = ((Spinner)findViewById(R.id.spWeight)).getSelectedItemPosition();

        String tot = ((EditText)findViewById(R.id.tvTotal)).getText().toString().replace(",","");
        String conn = ((EditText)findViewById(R.id.tvConn)).getText().toString().replace(",","");

        int totAmt = Util.ParseInt(tot, 0);

        int connAmt = Util.ParseInt(conn, 0);

        int amt = totAmt - connAmt;
        int callAmt = 0;
        CheckBox checkBox = (CheckBox)findViewById(R.id.call_amt_check_box);
        EditText editText = (EditText)findViewById(R.id.etCallAmt);

        // Same tax-invoice override as calculateInputAmt. It must run before the switch so the
        // call amount is not written over the invoice amount.
        if (chkTaxInvoice.isChecked() && payment >= 2) {

            callAmtCheckBox.setChecked(false);
            callAmtCheckBox.setEnabled(false);
            editText.setEnabled(true);
            calculateCallAmtTaxInvoice();

        } else {
            // Unlike calculateInputAmt, this ignores inputUseGbn and the checkbox state and always
            // recomputes and overwrites the field.
            switch(car_kind) {
                case 0: /* 오토바이 */
                    if (DATA.UserInfo.inputAutoGbn.equals("Y")) {
                        checkBox.setChecked(true);
                        if (DATA.UserInfo.inputAutoAmtGbn.equals("1")) {
                            callAmt = Util.ParseInt(DATA.UserInfo.inputAutoAmt, 0);
                        } else {
                            callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputAutoAmt, 0)) / 100);
                        }
                    }
                    break;
                case 1: /* 다마스 */
                    if (DATA.UserInfo.inputDamasGbn.equals("Y")) {
                        checkBox.setChecked(true);
                        if (DATA.UserInfo.inputDamasAmtGbn.equals("1")) {
                            callAmt = Util.ParseInt(DATA.UserInfo.inputDamasAmt, 0);
                        } else {
                            callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputDamasAmt, 0)) / 100);
                        }
                    }
                    break;
                case 2: /* 밴 */
                    if (DATA.UserInfo.inputVanGbn.equals("Y")) {
                        checkBox.setChecked(true);
                        if (DATA.UserInfo.inputVanAmtGbn.equals("1")) {
                            callAmt = Util.ParseInt(DATA.UserInfo.inputVanAmt, 0);
                        } else {
                            callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputVanAmt, 0)) / 100);
                        }
                    }
                    break;
                case 3: /* 라보 */
                    if (DATA.UserInfo.inputLaboGbn.equals("Y")) {
                        checkBox.setChecked(true);
                        if (DATA.UserInfo.inputLaboAmtGbn.equals("1")) {
                            callAmt = Util.ParseInt(DATA.UserInfo.inputLaboAmt, 0);
                        } else {
                            callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputLaboAmt, 0)) / 100);
                        }
                    }
                    break;
                case 4: /* 트럭 */
                    if (weight <= 2) {
                        if (DATA.UserInfo.inputTruckGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputTruckAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputTruckAmt, 0);
                            } else {
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputTruckAmt, 0)) / 100);
                            }
                        }
                    }
                    break;
                case 6: /* 플렉스 */
                    if (DATA.UserInfo.inputFlexGbn.equals("Y")) {
                        checkBox.setChecked(true);
                        if (DATA.UserInfo.inputFlexAmtGbn.equals("1")) {
                            callAmt = Util.ParseInt(DATA.UserInfo.inputFlexAmt, 0);
                        } else {
                            callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputFlexAmt, 0)) / 100);
                        }
                    }
                    break;
                default:
                    break;
            }

            Log.i("NewOrder", "calculateInputAmtManual() -- callAmt - " + callAmt);

            editText.setText(Util.MoneyFormat(String.valueOf(callAmt)));
        }
	}
	
	/*****************************************************************************************************************
	 1. 기능 : 기본 착불금액과 현재 착불금액 비교
	 2. 처리내용 : 기본 착불금액과 현재 착불금액 비교
	 3. 주의사항 :
	 ******************************************************************************************************************/
	private boolean calculateInputAmtCompare() {
		
		int car_kind = ((Spinner)this.findViewById(R.id.spCarKind)).getSelectedItemPosition();
		int weight= ((Spinner)this.findViewById(R.id.spWeight)).getSelectedItemPosition();
		
		String basic_amt =((EditText) this.findViewById(R.id.tvBasicAmt)).getText().toString().replace(",","");
		String add_amt =((EditText) this.findViewById(R.id.etAddMoney)).getText().toString().replace(",","");
		String dis_amt =((EditText) this.findViewById(R.id.edtDiscount)).getText().toString().replace(",","");
		// Base for the percent defaults is basic amount plus add money minus discount, with commas
		// removed. A blank or unparsable field counts as 0.
		int amt = Util.ParseInt(basic_amt, 0) + Util.ParseInt(add_amt, 0) - Util.ParseInt(dis_amt, 0);
		
		EditText editText = (EditText)this.findViewById(R.id.etCallAmt);
		// 착불금액 사용 시
		if(DATA.UserInfo.inputUseGbn.equals("Y")) {
			// 착불금액 사용 체크 시
			if (callAmtCheckBox.isChecked()) {
				// Position 5 of the vehicle spinner has no case. It, and any disabled kind, leaves
				// compareCallAmt unchanged from the last call.
				switch (car_kind) {	// 차량구분(0:오토바이, 1:다마스, 2:밴, 3:라보, 4:트럭, 6:플렉스)
					case 0: /* 오토바이 */
						if(DATA.UserInfo.inputAutoGbn.equals("Y")) {
							if(DATA.UserInfo.inputAutoAmtGbn.equals("1")) {
								// 오토바이 착불금액 설정(금액, 고정)
								compareCallAmt = Util.ParseInt(DATA.UserInfo.inputAutoAmt, 0);
							} else {
								// 오토바이 착불금액 설정(금액, 비율)
								compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputAutoAmt, 0) / 100);
								
							}
						}
						break;
					case 1: /* 다마스 */
						if(DATA.UserInfo.inputDamasGbn.equals("Y")) {
							if(DATA.UserInfo.inputDamasAmtGbn.equals("1")) {
								// 다마스 착불금액 설정(금액, 고정)
								compareCallAmt = Util.ParseInt(DATA.UserInfo.inputDamasAmt, 0);
							} else {
								// 다마스 착불금액 설정(금액, 비율)
								compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputDamasAmt, 0) / 100);
							}
						}
						break;
					case 2: /* 밴 */
						if (DATA.UserInfo.inputVanGbn.equals("Y")) {
							if(DATA.UserInfo.inputVanAmtGbn.equals("1")) {
								// 밴 착불금액 설정(금액, 고정)
								compareCallAmt = Util.ParseInt(DATA.UserInfo.inputVanAmt, 0);
							} else {
								// 밴 착불금액 설정(금액, 비율)
								compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputVanAmt, 0) / 100);
							}
						}
						break;
					case 3: /* 라보 */
						if(DATA.UserInfo.inputLaboGbn.equals("Y")) {
							if(DATA.UserInfo.inputLaboAmtGbn.equals("1")) {
								// 라보 착불금액 설정(금액, 고정)
								compareCallAmt = Util.ParseInt(DATA.UserInfo.inputLaboAmt, 0);
							} else {
								// 라보 착불금액 설정(금액, 비율)
								compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputLaboAmt, 0) / 100);
							}
						}
						break;
					case 4: /* 트럭 */
						if (weight <= 2) {
							if (DATA.UserInfo.inputTruckGbn.equals("Y")) {
								if(DATA.UserInfo.inputTruckAmtGbn.equals("1")) {
									// 트럭 착불금액 설정(금액, 고정)
									compareCallAmt = Util.ParseInt(DATA.UserInfo.inputTruckAmt, 0);
								} else {
									// 트럭 착불금액 설정(금액, 비율)
									compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputTruckAmt, 0) / 100);
								}
							}
						}
						break;
					case 6: /* 플렉스 */
						if (DATA.UserInfo.inputFlexGbn.equals("Y")) {
							if(DATA.UserInfo.inputFlexAmtGbn.equals("1")) {
								// 플렉스 착불금액 설정(금액, 고정)
								compareCallAmt = Util.ParseInt(DATA.UserInfo.inputFlexAmt, 0);
							} else {
								// 플렉스 착불금액 설정(금액, 비율)
								compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputFlexAmt, 0) / 100);
							}
						}
						break;
					default:
						break;
					}
				
				String temp_amt = editText.getText().toString().replace(",", "");
				compareUserCallAmt = Util.ParseInt(temp_amt, 0);
				
				Log.i("UpdateOrder", "calculateInputAmtCompare() -- compareCallAmt - " + compareCallAmt + " compareUserCallAmt - " + compareUserCallAmt);
				
				// 관리자 페이지 착불 금액이 0이거나 다를 경우
				if(compareCallAmt == 0 || compareCallAmt != compareUserCallAmt) {
					return true;
				}
			}		
		}
		
		return false;
	}
	
	/*****************************************************************************************************************
	 1. 기능 : 기본 세금계산서금액과 현재 세금계산서금액 비교
	 2. 처리내용 : 기본 세금계산서금액과 현재 세금계산서금액 비교
	 3. 주의사항 :
	 ******************************************************************************************************************/
	private boolean calculateCallAmtInvoiceCompare() {
		
		int payment = ((Spinner)this.findViewById(R.id.spPayment)).getSelectedItemPosition();
		int car_kind = ((Spinner)this.findViewById(R.id.spCarKind)).getSelectedItemPosition();
		int weight = ((Spinner)this.findViewById(R.id.spWeight)).getSelectedItemPosition();
		
		String basic_amt =((EditText) this.findViewById(R.id.tvBasicAmt)).getText().toString().replace(",","");
		String add_amt =((EditText) this.findViewById(R.id.etAddMoney)).getText().toString().replace(",","");
		String dis_amt =((EditText) this.findViewById(R.id.edtDiscount)).getText().toString().replace(",","");
		// Here the base is basic amount plus add money minus discount, not total minus connection,
		// so these compare values can differ from what calculateInputAmt wrote for the same order.
		int amt = Util.ParseInt(basic_amt, 0) + Util.ParseInt(add_amt, 0) - Util.ParseInt(dis_amt, 0);
		
		EditText editText = (EditText)this.findViewById(R.id.etCallAmt);
		// 세금계산서 신청이 값인 경우
		if(chkTaxInvoice.isChecked()) {
			switch(payment) {
				case 0:
				case 1:
					// 세금계산서 현금거래 사용 설정인 경우
					if (DATA.UserInfo.taxCashGbn.equals("Y")) {
						// On the cash path only heavy trucks (weight above 2, cargo) have a
						// setting. Damas, van and labo cases break without assigning.
						switch (car_kind) { // 차량구분(1:다마스, 2:밴, 3:라보, 4:트럭)
							case 1: /* 다마스 */
								break;
							case 2: /* 밴 */
								break;
							case 3: /* 라보 */
								break;
							case 4: /* 트럭 */
								if (weight > 2) {
									// 카고
									if (DATA.UserInfo.taxCargoGbn.equals("Y")) {
										// 카고 착불금액 설정
										if (DATA.UserInfo.taxCargoAmtGbn.equals("1")) {
											// 카고 착불금액 설정(금액, 고정)
											compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0);
										} else {
											// 카고 착불금액 설정(금액, 비율)
											compareCallAmtInvoice = (Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0) * amt) / 100;
										}
									}
								}
								break;
							default:
								break;
						}

						// Even when no setting matched, the user amount is still read and compared
						// against whatever compareCallAmtInvoice holds.
						String temp_amt = editText.getText().toString().replace(",", "");
						compareUserCallAmtInvoice = Util.ParseInt(temp_amt, 0);
						
						Log.i("UpdateOrder", "calculateCallAmtInvoiceCompare() -- compareCallAmtInvoice - " + compareCallAmtInvoice + " compareUserCallAmtInvoice - " + compareUserCallAmtInvoice);
						
						// 관리자 페이지 착불 금액과 일치하지 않을 경우
						if(compareCallAmtInvoice != compareUserCallAmtInvoice) {
							return true;
						}
					} else {
						return false;
					}
					break;
				default:
					// 세금계산서 신용거래 사용 설정이면
					if(payment >= 2 && DATA.UserInfo.taxCreditGbn.equals("Y")) {
						switch(car_kind) { // 차량구분(1:다마스, 2:밴, 3:라보, 4:트럭)
							case 1: /* 다마스 */
								// 다마스 세금계산서 신용거래 금액 설정
								if(DATA.UserInfo.taxDamasGbn.equals("Y")) {
									if(DATA.UserInfo.taxDamasAmtGbn.equals("1")) {
										// 다마스 세금계산서 신용거래 금액 설정(금액, 고정)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxDamasAmt, 0);
									} else {
										// 다마스 세금계산서 신용거래 금액 설정(금액, 비율)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxDamasAmt, 0) * amt / 100;
									}
								}
								break;
							case 2: /* 밴 */
								// 밴 세금계산서 신용거래 금액 설정
								if(DATA.UserInfo.taxVanGbn.equals("Y")) {
									if(DATA.UserInfo.taxVanAmtGbn.equals("1")) {
										// 밴 세금계산서 신용거래 금액 설정(금액, 고정)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxVanAmt, 0);
									} else {
										// 밴 세금계산서 신용거래 금액 설정(금액, 비율)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxVanAmt, 0) * amt / 100;
									}
								}
								break;
							case 3: /* 라보 */
								// 라보 세금계산서 신용거래 금액 설정
								if(DATA.UserInfo.taxLaboGbn.equals("Y")) {
									if(DATA.UserInfo.taxLaboAmtGbn.equals("1")) {
										// 라보 세금계산서 신용거래 금액 설정(금액, 고정)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxLaboAmt, 0);
									} else {
										// 라보 세금계산서 신용거래 금액 설정(금액, 비율)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxLaboAmt, 0) * amt / 100;
									}
								}
								break;
							case 4: /* 트럭 */
								// Trucks at weight positions 0 to 2 use the truck setting, and
								// heavier trucks use the cargo setting.
								if (weight <= 2) {
									// 트럭 세금계산서 신용거래 사용 설정
									if(DATA.UserInfo.taxTruckGbn.equals("Y")) {
										if(DATA.UserInfo.taxTruckAmtGbn.equals("1")) {
											// 트럭 세금계산서 신용거래 금액 설정(금액, 고정)
											compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxTruckAmt, 0);
										} else {
											// 트럭 세금계산서 신용거래 금액 설정(금액, 비율)
											compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxTruckAmt, 0) * amt / 100;
										}
									}
								} else {
									// 카고 세금계산서 신용거래 사용 설정
									if(DATA.UserInfo.taxCargoGbn.equals("Y")) {
										if(DATA.UserInfo.taxCargoAmtGbn.equals("1")) {
											// 카고 세금계산서 신용거래 금액 설정(금액, 고정)
											compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0);
										} else {
											// 카고 세금계산서 신용거래 금액 설정(금액, 비율)
											compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0) * amt / 100;
										}
									}
								}
								break;
							default:
								break;
						}

						String temp_amt = editText.getText().toString().replace(",", "");
						compareUserCallAmtInvoice = Util.ParseInt(temp_amt, 0);
						
						Log.i("UpdateOrder", "calculateCallAmtInvoiceCompare() -- compareCallAmtInvoice - " + compareCallAmtInvoice + " compareUserCallAmtInvoice - " + compareUserCallAmtInvoice);
						// 관리자 페이지 착불 금액이 0이거나 일치하지 않을 경우
						if(compareCallAmtInvoice == 0 || compareCallAmtInvoice != compareUserCallAmtInvoice) {
							return true;
						}
					}
					break;
			}
		}
		
		return false;
	}

}
