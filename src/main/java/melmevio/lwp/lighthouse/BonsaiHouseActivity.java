/*
 * Launcher screen that shows two ad banners and three buttons: one sets the live wallpaper, one
 * calls the entry advertisement routine and one calls the back routine, which the back key also
 * uses. On creation it reads a "firstrun" option through AdvertiseShower. On the first launch it
 * only writes that option, and on later launches it shows the entry advertisement. The wallpaper
 * button first asks for this wallpaper's preview and falls back to the general live wallpaper
 * chooser.
 */
package melmevio.lwp.lighthouse;

import advertise.AdListener;
import advertise.AdvertiseShower;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdType;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.BaseView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.exception.AdReceiveFailed;
import com.smaato.soma.exception.ClosingLandingPageFailed;

public class BonsaiHouseActivity extends Activity {
	private BannerView mBanner=null;
	AdvertiseShower advShower;

	
	/**
	 * Back is handed to showAdvertiseOnBack and super.onBackPressed is not called, so whether the
	 * activity closes depends on that method.
	 */
	@Override
	public void onBackPressed() {
		advShower.showAdvertiseOnBack();
	}
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate);

        
        advShower=new AdvertiseShower(this);
        // A true result means the option was written on an earlier launch, so the entry ad is
        // skipped exactly on the launch that writes it.
        boolean isLaterRun=advShower.readOption("firstrun");
        if (isLaterRun) {
        	advShower.showAdvertiseOnEnter();
        } else {
        	advShower.writeOption("firstrun");
        }
        

        mBanner = (BannerView) findViewById(R.id.bannerSOMA);
     	// The banner accepts every ad type, and the ad and state listeners added below have empty
     	// bodies, so those events cause no action here.
     	mBanner.getAdSettings().setAdType(AdType.ALL);
           	    // add an AdListener
     	mBanner.addAdListener(new AdListenerInterface() {
			public void onReceiveAd(AdDownloaderInterface arg0, ReceivedBannerInterface arg1) throws AdReceiveFailed {
			}
			});     	   
     	   
     	   	 // add a StateListener
     	mBanner.setBannerStateListener( new BannerStateListener() {
			public void onWillOpenLandingPage(BaseView arg0) {
			}
			
			public void onWillCloseLandingPage(BaseView arg0) throws ClosingLandingPageFailed {
			}
			});    
        
        // Any exception while configuring or starting the banner load is swallowed, so the
        // activity stays usable without that banner.
        try{
        // set your adspace id and publisher id 
        
        mBanner.getAdSettings().setAdspaceId(0);
        mBanner.getAdSettings().setPublisherId(0);    
        mBanner.setLocationUpdateEnabled(false);   
                
        mBanner.asyncLoadNewBanner();
        }catch(Exception e) {
		}

        
      // The SDK is initialized before the layout's ad view gets its request and listener, and
      // getAd runs only after the listener is set, so a failure can still hide the view.
      MMSDK.initialize(this);
	   final MMAdView adViewFromXml = (MMAdView) findViewById(R.id.mmediaAd);
	   final MMRequest request = new MMRequest();
	   adViewFromXml.setMMRequest(request);
	   
	    adViewFromXml.setListener(new AdListener() {
	        @Override
	        public void requestFailed(final MMAd ad, final MMException exception) {
	           // A failed request collapses the view with GONE so it takes no layout space, then
	           // passes the failure on to the parent listener.
	           adViewFromXml.setVisibility(View.GONE);
	           super.requestFailed(ad, exception);
	        }
	    });

	    adViewFromXml.getAd();
        
        
        Button btnSetup=(Button) findViewById(R.id.buttonSet);
        btnSetup.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
            	 try {
                     // Points the platform's change-live-wallpaper action at LWP, so the preview
                     // for this wallpaper opens directly.
                     ComponentName wallpaperComponent = new ComponentName(BonsaiHouseActivity.this, LWP.class);
                     Intent previewIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                     previewIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", wallpaperComponent);
                     startActivity(previewIntent);
                   }
                   catch (Exception e) {
                     try {
                       // If the preview cannot be started, the generic chooser opens instead, with
                       // a toast telling the user to pick this app from the list, and this
                       // activity finishes.
                       Intent chooserIntent = new Intent();
                       chooserIntent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                       startActivity(chooserIntent);
                       Toast.makeText(getApplicationContext(), getString(R.string.choose)+" "+getString(R.string.app_name)+" "+getString(R.string.fromlist),Toast.LENGTH_LONG).show();
                       finish();                       
                     }
                     catch (Exception e2) {                      
                       // If neither intent can be started, only an error toast is shown and the
                       // activity stays open.
                       Toast.makeText(getApplicationContext(), getString(R.string.setup_err),Toast.LENGTH_LONG).show();                      
                     }
                   }
            
			}
		});
        
        
        Button btnRate=(Button) findViewById(R.id.buttonRate);
        btnRate.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		advShower.showAdvertiseOnEnter();
			}
		});
        
        Button btnExit=(Button) findViewById(R.id.buttonExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		advShower.showAdvertiseOnBack();
        	}
		});
        
        
    }
    
}
