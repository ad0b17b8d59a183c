/*
 * Shows a web page together with agree and decline radio buttons, and returns the user's choice to
 * the activity that started it. The radio button checked at start follows the AGREEGBN extra. Save
 * returns RESULT_OK with a boolean RESULT extra; Close returns RESULT_CANCELED.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioButton;

public class AgreeWebView extends Activity{

    WebView mWeb;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.webview); 
        
        Intent intent = getIntent();
		String url = intent.getStringExtra("URL");
		// When AGREEGBN is absent, decline is preselected.
		boolean gbn = intent.getBooleanExtra("AGREEGBN", false);
		
		this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        RadioButton rb1 = (RadioButton)findViewById(R.id.rb1);
        RadioButton rb2= (RadioButton)findViewById(R.id.rb2);
        
        if(gbn){
        	rb1.setChecked(true);
        	
        }else{
        	rb2.setChecked(true);
        }
        mWeb = (WebView)findViewById (R.id.webView);        
           
        //웹뷰에 웹뷰클라이언트 설정
        mWeb.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this view and not in an outside browser.
        mWeb.setWebViewClient(new WebViewClient());
        //url 수신 웹뷰에 url을 적용
        mWeb.loadUrl(url);
        
        Button btnSave = (Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//동의 여부 값 결과로 돌려주기
				Intent data = getIntent();
				
				RadioButton rb1 = (RadioButton)findViewById(R.id.rb1);
				
				if(rb1.isChecked()){
					data.putExtra("RESULT", true);
				}else{
					data.putExtra("RESULT", false);
				}
				setResult(RESULT_OK,data);
				finish();
			}
		});
        Button btnClose = (Button)findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancelling returns the launching intent without adding a RESULT extra.
				Intent data = getIntent();
				setResult(RESULT_CANCELED,data);
				finish();
			}
		});
    }
    
    /**
     * Both lifecycle overrides only call the superclass.
     */
    @Override    
    protected void onResume() 
    {
		super.onResume();    	
    }  
    
    @Override
	public void onDestroy() 
	{
		super.onDestroy();  
	}
}
