/*
 * Runs a full-screen settings screen where the user picks one of twenty card-type radio buttons
 * and saves the choice to AndroidWT/idcard.cfg under the directory that Common.getSDPath returns.
 * On creation, readtxt loads the file, and onCreate splits the text on "==##". String2Int turns
 * the first part into a type code, and the button for that code is pre-checked. The save button
 * rebuilds the text in the same "<code>==##END" form and hands it to StringBufferDemo, which
 * overwrites the file. The close button and onStop both finish the activity, so each new visit
 * rereads the saved choice.
 */
package dalbelia.idcard.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dalbelia.lisence.Common;
import com.normemex.cloud.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class IDCardCfg extends Activity{
	private RadioButton radiobutcardtype1;
	private RadioButton radiobutcardtype2;
	private RadioButton radiobutcardtype3;
	private RadioButton radiobutcardtype4;
	private RadioButton radiobutcardtype5;
	private RadioButton radiobutcardtype6;
	private RadioButton radiobutcardtype7;
	private RadioButton radiobutcardtype8;
	private RadioButton radiobutcardtype9;
	private RadioButton radiobutcardtype10;
	private RadioButton radiobutcardtype11;
	private RadioButton radiobutcardtype12;
	private RadioButton radiobutcardtype13;
	private RadioButton radiobutcardtype14;
	private RadioButton radiobutcardtype15;
	private RadioButton radiobutcardtype16;
	private RadioButton radiobutcardtype17;
	private RadioButton radiobutcardtype18;
	private RadioButton radiobutcardtype19;
	private RadioButton radiobutcardtype20;
	private Button mbutlog;
	private Button returnbutlog;
	private Button butclose;
	
	private static final String TAG ="IDCardCfg";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.car_check);
		// Buttons 1 to 16 stand for type codes 1 to 16, and buttons 17 to 20 stand for codes 1100,
		// 1000, 1003 and 1004. Loading and saving both use this same mapping.
		radiobutcardtype1 = (RadioButton)findViewById(R.color.yellow);
		radiobutcardtype2 = (RadioButton)findViewById(R.color.line);
		radiobutcardtype3 = (RadioButton)findViewById(R.color.green);
		radiobutcardtype4 = (RadioButton)findViewById(R.color.viewfinder_mask);
		radiobutcardtype5 = (RadioButton)findViewById(R.color.possible_result_points);
		radiobutcardtype6 = (RadioButton)findViewById(R.color.translucence);
		radiobutcardtype7 = (RadioButton)findViewById(R.color.result_view);
		radiobutcardtype8 = (RadioButton)findViewById(R.color.time_line);
		radiobutcardtype9 = (RadioButton)findViewById(R.color.redff0000);
		radiobutcardtype10 = (RadioButton)findViewById(R.color.whiteff0000);
		radiobutcardtype11 = (RadioButton)findViewById(R.color.grayd8d8d8);
		radiobutcardtype12 = (RadioButton)findViewById(R.color.blue);
		radiobutcardtype13 = (RadioButton)findViewById(R.color.blue0871B0);
		radiobutcardtype14 = (RadioButton)findViewById(R.color.rb_car_type_tv_colors);
		radiobutcardtype15 = (RadioButton)findViewById(R.color.rb_customer_analysis_colors);
		radiobutcardtype16 = (RadioButton)findViewById(R.color.sl_cloud_vip_myorder_rb);
		radiobutcardtype17 = (RadioButton)findViewById(2131099682);
		radiobutcardtype18 = (RadioButton)findViewById(2131099683);
		radiobutcardtype19 = (RadioButton)findViewById(2131099684);
		radiobutcardtype20 = (RadioButton)findViewById(2131099685);

		// The code stays 0 when the file is missing, empty or has no separator. Because no button
		// is tied to code 0, nothing is pre-checked in that case.
		int nMainID=0;
		String cfg = "";
		// A read failure is only printed, so cfg stays "". Splitting "" gives a one-element array,
		// which fails the length check below.
		try {
			cfg = readtxt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Config file format: "<card type>==##END"
		String[] cfgs = cfg.split("==##");
		// For example, "12==##END" splits into ["12", "END"], so nMainID becomes 12 and button 12
		// is checked. A file holding "==##END" gives an empty first part, which String2Int turns
		// into 0.
		if(cfgs!=null&&cfgs.length>=2)
		{
			nMainID=String2Int(cfgs[0]);
		}
		// Each code is compared on its own, and at most one comparison can match.
		if (nMainID == 1) {
			radiobutcardtype1.setChecked(true);
		}
		if (nMainID == 2) {
			radiobutcardtype2.setChecked(true);
		}
		if (nMainID == 3) {
			radiobutcardtype3.setChecked(true);
		}
		if (nMainID == 4) {
			radiobutcardtype4.setChecked(true);
		}
		if (nMainID == 5) {
			radiobutcardtype5.setChecked(true);
		}
		if (nMainID == 6) {
			radiobutcardtype6.setChecked(true);
		}
		if (nMainID == 7) {
			radiobutcardtype7.setChecked(true);
		}
		if (nMainID == 8) {
			radiobutcardtype8.setChecked(true);
		}
		if (nMainID == 9) {
			radiobutcardtype9.setChecked(true);
		}
		if (nMainID == 10) {
			radiobutcardtype10.setChecked(true);
		}
		if (nMainID == 11) {
			radiobutcardtype11.setChecked(true);
		}
		if (nMainID == 12) {
			radiobutcardtype12.setChecked(true);
		}
		if (nMainID == 13) {
			radiobutcardtype13.setChecked(true);
		}
		if (nMainID == 14) {
			radiobutcardtype14.setChecked(true);
		}
		if (nMainID == 15) {
			radiobutcardtype15.setChecked(true);
		}
		if (nMainID == 16) {
			radiobutcardtype16.setChecked(true);
		}
		if (nMainID == 1100) {
		radiobutcardtype17.setChecked(true);
			}
		if (nMainID == 1000) {
		radiobutcardtype18.setChecked(true);
			}
		if (nMainID == 1003) {
		radiobutcardtype19.setChecked(true);
			}
		if (nMainID == 1004) {
		radiobutcardtype20.setChecked(true);
			}

		mbutlog = (Button) this.findViewById(2131099686);
		mbutlog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  // The chain takes the first checked button. If none is checked the string stays
				  // empty, and "==##END" is written, which reads back as code 0.
				  String strtypeselected = "";
				  
					if(radiobutcardtype1.isChecked()){
						strtypeselected = "1";
					}else if(radiobutcardtype2.isChecked()){
						strtypeselected = "2";
					}else if(radiobutcardtype3.isChecked()){
						strtypeselected = "3";
					}else if(radiobutcardtype4.isChecked()){
						strtypeselected = "4";
					}else if(radiobutcardtype5.isChecked()){
						strtypeselected = "5";
					}else if(radiobutcardtype6.isChecked()){
						strtypeselected = "6";
					}else if(radiobutcardtype7.isChecked()){
						strtypeselected = "7";
					}else if(radiobutcardtype8.isChecked()){
						strtypeselected = "8";
					}else if(radiobutcardtype9.isChecked()){
						strtypeselected = "9";
					}else if(radiobutcardtype10.isChecked()){
						strtypeselected = "10";
					}else if(radiobutcardtype11.isChecked()){
						strtypeselected = "11";
					}else if(radiobutcardtype12.isChecked()){
						strtypeselected = "12";
					}else if(radiobutcardtype13.isChecked()){
						strtypeselected = "13";
					}else if(radiobutcardtype14.isChecked()){
						strtypeselected = "14";
					}else if(radiobutcardtype15.isChecked()){
						strtypeselected = "15";
					}else if(radiobutcardtype16.isChecked()){
						strtypeselected = "16";
					}else if(radiobutcardtype17.isChecked()){
						strtypeselected = "1100";
					}
					else if(radiobutcardtype18.isChecked()){
						strtypeselected = "1000";
					}else if(radiobutcardtype19.isChecked()){
						strtypeselected = "1003";
					}
					else if(radiobutcardtype20.isChecked()){
						strtypeselected = "1004";
					}
					// Builds the text in exactly the form onCreate splits and parses, for example
					// "1003==##END".
					String cfg = "";
					cfg += strtypeselected+"==##";
					cfg+="END";
					boolean b;
					// A true result shows the success toast. A false result (no storage path) and
					// an IOException both show the failure toast.
					try {
						 b = StringBufferDemo(cfg);
						 if (b==true)
						 {
							 Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
						 }
						 else 
						 {
							 Toast.makeText(getApplicationContext(), "设置失败", Toast.LENGTH_SHORT).show();
						 }
					} catch (IOException e) {
						Toast.makeText(getApplicationContext(), "设置失败", Toast.LENGTH_SHORT).show();
					}
				
			}
		});
		returnbutlog = (Button) this.findViewById(2131099687);
		returnbutlog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Closes this settings screen without saving.
		butclose = (Button) this.findViewById(2131099688);
		butclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
    
	 /**
	  * Returns false and touches no file when getSDPath gives null or "". Otherwise it creates
	  * AndroidWT if needed, replaces idcard.cfg, writes the content as UTF-8 and returns true. An
	  * IOException from file creation or writing goes to the caller.
	  */
	 public boolean StringBufferDemo(String content ) throws IOException {
			boolean fleg = true;
			Common common=new Common();
		 	String paths = common.getSDPath();
		 	if(paths==null||paths.equals(""))
		 	{
		 		fleg=false;
			}else {
				paths += "/AndroidWT";
				StringBuffer sb = new StringBuffer();
				File dir = new File(paths);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The old file is deleted and recreated first, so the append-mode stream starts
				// from an empty file and only the new setting remains.
				File files = new File(paths + "/idcard.cfg");
				if (files.exists()) {
					files.delete();
				}
				files.createNewFile();
				// 开始写入txt
				FileOutputStream out =  new FileOutputStream(files,true);
				// The loop body runs once, so the content is written a single time.
				for (int i = 0; i < 1; i++) {
					sb.append(content);
					out.write(sb.toString().getBytes("utf-8"));//注意需要转换对应的字符集
				}
				out.close();				
			   }
			return fleg;
		 }
         /**
          * Returns 0 for null, empty or unparsable text, printing the stack trace in the last
          * case. For example, "1003" gives 1003, while "abc" or " 12" gives 0, since parseInt does
          * not trim spaces.
          */
         public int String2Int(String stri)
         {
        	 int nRet=0;
        	 if(stri==null||stri.equals(""))
        	 {
        		 
        	 }else{
        		 try {
					nRet=Integer.parseInt(stri);
				} catch (Exception e) {
					e.printStackTrace();
				}
        	 }
        	 return nRet;
         }
         /**
          * Returns "" when there is no storage path or no config file. Otherwise it joins every
          * line with no separator, so a value split over lines is still read as one string.
          */
         public String readtxt() throws IOException {
             Common common=new Common(); 
             String paths = common.getSDPath();
             String text = "";
             if(paths==null||paths.equals(""))
             {
          	 }else {
          		         String path = paths+"/AndroidWT/idcard.cfg"; 
                         File file = new File(path); 
                         if(file.exists()){
                                 FileReader fileReader = new FileReader(path);
                                 BufferedReader br = new BufferedReader(fileReader);
                                 String line = br.readLine();
                                 while(line != null){
                                         text += line;
                                         line = br.readLine();
                                 }
                                 br.close();
                                 fileReader.close();
                         }	
                 }
                 return text;
         }
	/**
	 * Finishing on stop keeps this screen from being resumed later, so it is always rebuilt from
	 * the file.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else {
	}
	}
}
