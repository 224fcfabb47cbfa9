/*
 * Shows the car_check_photo_items layout as this activity's screen when it is created, with no
 * other behaviour.
 */
package dalbelia.idcard.android;

import android.app.Activity;
import android.os.Bundle;

import com.normemex.cloud.R;

public class DalbeliaIDCardMainActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_check_photo_items);	
		
	}
}
