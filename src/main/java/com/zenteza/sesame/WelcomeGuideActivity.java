/*
 * Three-page first-run guide. initViews marks the guide as seen and stores the current version
 * name under the keys WelcomeActivity.navigateNext reads. It then builds the pages, one dot view
 * per page, and the ViewPager. The enter button on the third page calls enterApp, which opens
 * LoginActivity or re-authenticates a saved login through ApiClient, with replies going to
 * handler. The page callbacks track the current page and scroll state.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.zenteza.sesame.adapter.ViewPagerAdapter;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WelcomeGuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener  
{
	
	private ViewPagerAdapter pagerAdapter;
	private Button startButton;
	private ArrayList pages;
	private ImageView[] dots;  
    private ImageView dotView;    
    private int currentPage = 0;
    private int scrollState;
    private ViewPager viewPager;
    private ViewGroup dotContainer;
   //网络请求结果回调
 	@SuppressLint("HandlerLeak")
	private Handler handler = new WelcomeGuideHandler(this);
    private void initViews(){
    	
    	//不再加载引导界面
    	PrefsHelper.putValue(this, "isFirst", false);
    	//更新配置文件中的版本信息
        PrefsHelper.putValue(this, "VerSionname", CommonUtils.getVersionName(this));
        
    	viewPager = (ViewPager) findViewById(R.id.vp_guide);
    	dotContainer = (ViewGroup) findViewById(R.id.ll_guide_dots);

    	LayoutInflater inflater = LayoutInflater.from(this);
    	View viewOne = inflater.inflate(R.layout.activity_welcomeguide_a, null);
    	View viewTwo = inflater.inflate(R.layout.activity_welcomeguide_b, null);
    	View viewThree = inflater.inflate(R.layout.activity_welcomeguide_c, null);
    	// Only the third page carries the enter button, so the guide can be left only from there.
    	startButton = (Button) viewThree.findViewById(R.id.enter_button);
    	startButton.setOnClickListener(this);

    	pages = new ArrayList();
    	pages.add(viewOne);
    	pages.add(viewTwo);
    	pages.add(viewThree);

		// One dot per page, three here.
		dots = new ImageView[pages.size()];  
		
		// 初始化底部小圆点    
	    for (int i = 0; i < dots.length; i++) {    
	        dotView = new ImageView(this);  
	        // 设置小圆点imageview的参数    
	        LinearLayout.LayoutParams se = new LinearLayout.LayoutParams(20, 20); 
	        //重设圆点的长度和宽度 
	         
	        dotView.setLayoutParams(se);    
	        // Each dot is 20 by 20 pixels with 20 pixels of horizontal padding.
	        dotView.setPadding(20, 0, 20, 0);
	        dots[i] = dotView; 
	        dotContainer.addView(dots[i]);  
	    } 
    	pagerAdapter=new ViewPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		//预加载余下的页
		viewPager.setOffscreenPageLimit(pages.size());
    }
    public void enterApp(){
    	
		   //是否已登录
	    Boolean isLogin = PrefsHelper.getBoolean(this, "isLogin", false);
    	
	    // Follows the same branches as WelcomeActivity.navigateNext but shows no progress dialog.
	    if (isLogin) 
		{
	    	
	    	if(PrefsHelper.getString(this, "ThirdLog", "").equals("JianLiWang")){
				
				requestThirdLogin(this,PrefsHelper.getString(this, "0", "0"),PrefsHelper.getString(this, "Token", "Token"));
			}else{
				// Stored credentials fall back to defaults equal to their key names, and the reply
				// to handler is tagged 1001.
				ApiClient.login(this,PrefsHelper.getString(this, "USEPhone", "USEPhone"),PrefsHelper.getString(this, "UserPass", "UserPass"),PrefsHelper.getString(this, "InitUkey", "InitUkey"), handler, 1001);	
			}
		}
	    else
	    {
	    	startActivity(new Intent(this,LoginActivity.class));
	    	overridePendingTransition(R.anim.welcomeguide_in, R.anim.welcomeguide_out);			//界面切换效果
	    }
    }
    @Override
    public void onPageSelected(int state)  
    {  
        // 记录当前页
        currentPage = state;  
        for (int i = 0; i < dots.length; i++) {    
        }    

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)  
    {    

        // While dragging on the last page with zero pixel offset, the stored state is reset to
        // idle.
        if (position == (dots.length - 1) && positionOffsetPixels == 0  
                && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {    
            scrollState = ViewPager.SCROLL_STATE_IDLE;    
        }    
    }

    @Override
    public void onPageScrollStateChanged(int state)  
    {

        // Records the pager's latest scroll state for onPageScrolled to check.
        scrollState = state;    
    }
	
	@Override  
    protected void onCreate(Bundle savedInstanceState)  
    {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_welcome_guideviews);
        
        initViews();

    } 
	//第三方账号登录
	protected void requestThirdLogin(WelcomeGuideActivity wc,String username,String password){

		// Tagged 1057 so handler receives the third-party user-info reply.
		ApiClient.getUserInfo(wc,username,password, handler, 1057);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		// Only the enter button is handled; clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.enter_button:
			enterApp();
			break;
		default:
			break;
		}
	}

}
