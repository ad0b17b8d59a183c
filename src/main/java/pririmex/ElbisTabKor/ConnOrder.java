/*
 * An activity that only shows the connorder layout and has no behavior of its own.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.os.Bundle;

public class ConnOrder extends Activity
{

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connorder);
	}

	@Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
	
}
