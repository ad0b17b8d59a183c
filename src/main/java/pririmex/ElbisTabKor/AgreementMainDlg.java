/*
 * Gates the main screen behind a terms agreement. If agreement was stored earlier, it forwards
 * straight to ElbisTabKor. Otherwise it shows three terms checkboxes plus an all-box, opens
 * AgreementDetail when a term's text is tapped, and saves the choice to the default shared
 * preferences when the confirm button is pressed. onCheckedChanged keeps the all-box and the three
 * boxes in step, and onBackPressed needs two presses within two seconds to leave.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

public class AgreementMainDlg extends Activity implements CompoundButton.OnCheckedChangeListener
{
	SharedPreferences sp;
	SharedPreferences.Editor sp_edit; 
	
	CheckBox ckAllAgreement;
	CheckBox ckAgreement1;
	CheckBox ckAgreement2;
	CheckBox ckAgreement3;
	CompoundButton.OnCheckedChangeListener chageListener;
	
	private long backKeyPressedTime = 0;
	private Toast toast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();
		// USERAGREE is written only by the confirm button below, so once it is true every later
		// launch skips this screen.
		if(sp.getBoolean("USERAGREE", false))
		{
			Intent oIntent = new Intent(this, ElbisTabKor.class);
			startActivity(oIntent);
			finish();
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.agreementmaindlg);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		ckAllAgreement = (CheckBox) findViewById(R.id.ckAllAgreement);
		ckAgreement1 = (CheckBox) findViewById(R.id.ckAgreement1);
		ckAgreement2 = (CheckBox) findViewById(R.id.ckAgreement2);
		ckAgreement3 = (CheckBox) findViewById(R.id.ckAgreement3);
		
		TextView tvAgreement1 = (TextView) findViewById(R.id.tvAgreement1);
		// Wrapping the layout's text in u tags makes Html.fromHtml render it underlined, marking
		// the label as a link.
		String strAgreement1 = "<u>" + tvAgreement1.getText() + "</u>"; 
		tvAgreement1.setText(Html.fromHtml(strAgreement1));
		tvAgreement1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				Intent oIntent = new Intent(AgreementMainDlg.this, AgreementDetail.class);
				// INDEX tells AgreementDetail which term to show; each of the three labels passes
				// its own number, 1 to 3.
				oIntent.putExtra("INDEX", 1);
				startActivity(oIntent);
			}
		});
		
		TextView tvAgreement2 = (TextView) findViewById(R.id.tvAgreement2);
		String strAgreement2 = "<u>" + tvAgreement2.getText() + "</u>"; 
		tvAgreement2.setText(Html.fromHtml(strAgreement2));
		tvAgreement2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				Intent oIntent = new Intent(AgreementMainDlg.this, AgreementDetail.class);
				oIntent.putExtra("INDEX", 2);
				startActivity(oIntent);
			}
		});
		
		TextView tvAgreement3 = (TextView) findViewById(R.id.tvAgreement3);
		String strAgreement3 = "<u>" + tvAgreement3.getText() + "</u>"; 
		tvAgreement3.setText(Html.fromHtml(strAgreement3));
		tvAgreement3.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				Intent oIntent = new Intent(AgreementMainDlg.this, AgreementDetail.class);
				oIntent.putExtra("INDEX", 3);
				startActivity(oIntent);
			}
		});
		
		// All four boxes share this activity as their listener, so onCheckedChanged tells them
		// apart by view id.
		ckAgreement1.setOnCheckedChangeListener(this);
		ckAgreement2.setOnCheckedChangeListener(this);
		ckAgreement3.setOnCheckedChangeListener(this);
		ckAllAgreement.setOnCheckedChangeListener(this);
		
		Button btnAgreement = (Button) findViewById(R.id.btnAgreement);
		btnAgreement.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Terms 1 and 2 are required; term 3 is optional and can only set thirdPartyAgree
				// to true, never false. Without both required boxes nothing is saved, and a toast
				// says the required terms must be accepted.
				if(ckAgreement1.isChecked() && ckAgreement2.isChecked())
				{
					if(ckAgreement3.isChecked())
					{
						sp_edit.putBoolean("thirdPartyAgree", true);
					}
					sp_edit.putBoolean("USERAGREE", true);
					// commit writes synchronously, so USERAGREE is stored before the next activity
					// starts.
					sp_edit.commit();
					Intent oIntent = new Intent(AgreementMainDlg.this, ElbisTabKor.class);
					startActivity(oIntent);
					finish();
				}
				else
				{
					Toast.makeText(AgreementMainDlg.this, "필수 약관에 동의하셔야 합니다.", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// A change to any individual box recomputes the all-box, which ends up checked only when
		// all three are checked.
		switch (buttonView.getId())
		{
			case R.id.ckAgreement1:
				if(ckAgreement1.isChecked() && ckAgreement2.isChecked() && ckAgreement3.isChecked())
				{
					ckAllAgreement.setChecked(true);
				}
				else
				{
					ckAllAgreement.setChecked(false);
				}
				break;
			case R.id.ckAgreement2:
				if(ckAgreement1.isChecked() && ckAgreement2.isChecked() && ckAgreement3.isChecked())
				{
					ckAllAgreement.setChecked(true);
				}
				else
				{
					ckAllAgreement.setChecked(false);
				}
				break;
			case R.id.ckAgreement3:
				if(ckAgreement1.isChecked() && ckAgreement2.isChecked() && ckAgreement3.isChecked())
				{
					ckAllAgreement.setChecked(true);
				}
				else
				{
					ckAllAgreement.setChecked(false);
				}
				break;
			case R.id.ckAllAgreement:
				if(isChecked)
				{
					// Only boxes that are still unchecked are set, so boxes that are already
					// checked fire no extra change.
					if(!ckAgreement1.isChecked())
					{
						ckAgreement1.setChecked(isChecked);
					}
					if(!ckAgreement2.isChecked())
					{
						ckAgreement2.setChecked(isChecked);
					}
					if(!ckAgreement3.isChecked())
					{
						ckAgreement3.setChecked(isChecked);
					}
				}
				else
				{
					// only clear all when the user unchecks the "all" box directly
					if(ckAllAgreement.isPressed())
					{
						// When an individual box is unchecked, its case unchecks the all-box from
						// code, and isPressed is false then. For example, with all three checked,
						// unchecking box 2 clears only box 2 and the all-box.
						ckAgreement1.setChecked(isChecked);
						ckAgreement2.setChecked(isChecked);
						ckAgreement3.setChecked(isChecked);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// a second back press within 2 seconds closes the screen
		if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
			// This branch runs on the first press, or on any press more than 2000 ms after the
			// last one. For example, presses at 10,000 and 11,500 ms exit, while presses at 10,000
			// and 12,500 ms only restart the window.
			backKeyPressedTime = System.currentTimeMillis();
			showGuide();
			return;
		}
		else if(System.currentTimeMillis() <= backKeyPressedTime + 2000) {
			finish();
			// toast is set here, because reaching this branch needs an earlier press that ran
			// showGuide.
			toast.cancel();
		}
	}

	public void showGuide()
	{
		// The message says the terms must be accepted to run the app and that one more back press
		// exits. The Toast is kept in a field so the exit branch can cancel it.
		toast = Toast.makeText(this,	"약관을 동의 하셔야 어플을 실행할 수 있습니다. \n '뒤로'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
		toast.show();
	}
}
