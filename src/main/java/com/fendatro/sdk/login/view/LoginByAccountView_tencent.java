/*
 * Account-and-password login panel: it prefills the most recent cached account, offers a drop-down
 * history list for picking or deleting accounts, and posts the credentials to the login endpoint.
 * The dialog constructor runs initView, which first moves accounts from the old "fendatro_info"
 * preference into the LoginInfoUtils cache and then reads that cache into mList. mList is shared
 * by the prefill, the popup adapter and the row handlers, and each handler re-reads it through
 * initsetAccount after changing the cache. On success, LoginControl takes over.
 */
package com.fendatro.sdk.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.dialog.ForgetPsdDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.login.LoginBox;
import com.fendatro.sdk.login.LoginControl;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginByAccountView_tencent extends FrameLayout implements View.OnClickListener {
	
    private EditText mET_Account;
    private EditText mET_PassWord;
    private ImageView mIV_AccountMore,mIV_DeleteAccount,mIV_DeletePassWord;
    private LinearLayout mLayout;
    private CheckBox fendatro_cb_remember_psd, fendatro_cb_auto_login;
    private Button mLogin;
    private TextView fendatro_login_forget_password, fendatro_login_regaccount;
    
	/**
	 * Null until the history list is first opened, and set back to null by closePopWindow, so the
	 * next clickLoginMore builds a new popup sized from the current row.
	 */
	private PopupWindow pop;
    private LoginHistoryAdapter mAdapter;
    private View mView;
    private ListView mListView;
    /**
     * Holds the accounts parsed from the old preference string and is read only during the
     * migration in getOldVersionAccount.
     */
    private List<LoginInfo> mLoginInfoList;
    /**
     * Cached accounts in reversed order, with the last cached entry first. The adapter reads this
     * field on every call, so storing a new list here and then calling notifyDataSetChanged
     * refreshes the popup.
     */
    private List<LoginInfo> mList;
    
    private LoginDialog_tencent mLoginDialog;
    
    private Activity mActivity;
    
    /**
     * With a null root, the inflated layout is kept only in mView and is not attached to this
     * view. No controls are looked up and mLoginDialog stays null.
     */
    public LoginByAccountView_tencent(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;

        mView = inflate(context, RUtils.addRInfo("layout", "fendatro_login_account_tencent"), null);
        
    }

    
    /**
     * Inflating with this as root attaches the layout, so mView and this reach the same view tree.
     * Setup runs at once.
     */
    public LoginByAccountView_tencent(Activity context,LoginDialog_tencent loginDialog) {
        super(context);
        mLoginDialog = loginDialog;
        mActivity = context;

        mView = inflate(context, RUtils.addRInfo("layout", "fendatro_login_account_tencent"), this);
        initView();
        
    }
    
         
    /**
     * The order matters. Migration must run before initsetAccount so that old accounts are already
     * in the cache it reads. initFindId must run before initListern because the listeners attach
     * to the views it finds.
     */
    private void initView(){
        
        //获取旧版本的账号密码
        getOldVersionAccount();
        
        initFindId();//初始化find控件
        
        initListern();//初始化监听
        
        LoginInfo ret = initsetAccount();//设置帐号密码
        
        // Prefill only when the cache holds at least one account. ret is what getLastLoginInfo
        // picks from the reversed list.
        if(mList != null && mList.size() != 0 ){
        	mET_Account.setText(ret.getU());
        	mET_PassWord.setText(ret.getP());
        }
    }
        
    private void initFindId(){
    	
    	mET_Account = (EditText)mView.findViewById(RUtils.addRInfo("id","fendatro_account_login_account"));
    	mET_PassWord = (EditText)mView.findViewById(RUtils.addRInfo("id","fendatro_account_login_password"));
    	fendatro_cb_remember_psd = (CheckBox)mView.findViewById(RUtils.addRInfo("id","fendatro_cb_remember_pad"));
    	fendatro_cb_auto_login = (CheckBox)mView.findViewById(RUtils.addRInfo("id","fendatro_cb_auto_login"));
    	// Restores the auto-login choice stored after a previous successful login. When nothing is
    	// stored, it defaults to unchecked.
    	fendatro_cb_auto_login.setChecked((Boolean) SPUtils.get(mActivity, "isautologin", false));
    	
    	mLayout = (LinearLayout)mView.findViewById(RUtils.addRInfo("id", "fendatro_linearlayout_account"));
    	mLogin = (Button)mView.findViewById(RUtils.addRInfo("id","fendatro_btn_login_account"));
    	mIV_DeleteAccount = (ImageView)mView.findViewById(RUtils.addRInfo("id", "fendatro_login_del_account"));
    	mIV_DeletePassWord = (ImageView)mView.findViewById(RUtils.addRInfo("id", "fendatro_login_del_password"));
    	mIV_AccountMore = (ImageView)mView.findViewById(RUtils.addRInfo("id","fendatro_account_login_more"));
    	fendatro_login_forget_password = (TextView)mView.findViewById(RUtils.addRInfo("id", "fendatro_login_forget_password"));
    	fendatro_login_regaccount = (TextView)mView.findViewById(RUtils.addRInfo("id", "fendatro_login_regaccount"));

    	
    }
    
    private void initListern(){
    	
    	mLogin.setOnClickListener(this);
    	mIV_DeleteAccount.setOnClickListener(this);
    	mIV_DeletePassWord.setOnClickListener(this);
    	mIV_AccountMore.setOnClickListener(this);
    	fendatro_login_regaccount.setOnClickListener(this);
    	fendatro_login_forget_password.setOnClickListener(this);
    	
		// Every focus change closes the history popup. The clear icon is shown only when the field
		// gains focus with non-empty text, and hidden when focus leaves.
		mET_Account.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mET_Account.getText().toString();
				closePopWindow();
				if(hasFocus){
					if(str!= null && !str.equals("")){
						mIV_DeleteAccount.setVisibility(View.VISIBLE);
					}
				}else{
					mIV_DeleteAccount.setVisibility(View.GONE);
				}
			}
		});
    
		mET_PassWord.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mET_PassWord.getText().toString();
				closePopWindow();
				if(hasFocus){
					if(str!= null && !str.equals("")){
						mIV_DeletePassWord.setVisibility(View.VISIBLE);
					}
				}else{
					mIV_DeletePassWord.setVisibility(View.GONE);
				}
			}
		});
    
    }
    
    /**
     * Reloads mList from the cache and returns the last-login entry. The adapter handlers call it
     * only to refresh mList and ignore the return value.
     */
    private LoginInfo initsetAccount(){
    	
        LoginInfo ret = getNativeHistroyAccount();
        Log.i("native ret : " + ret);
            
        return ret;
    }
    
    /**
     * Clearing pop after dismissing it makes clickLoginMore create a fresh PopupWindow instead of
     * reshowing this one.
     */
    private void  closePopWindow(){
		if (pop!= null && pop.isShowing()) {
			pop.dismiss();
			pop = null;
		}
    }
        
    
    /**
     * Each entry of the old JSON string is saved into the cache with an empty third LoginBox
     * argument. The preference is then set to null, so later runs find it empty and skip the
     * migration.
     */
    private void getOldVersionAccount(){
    	
    	mLoginInfoList = new ArrayList<LoginInfo>();
        String listStr = RUtils.getStringKeyForValue(mActivity, "fendatro_info");
        if(!TextUtils.isEmpty(listStr)){
        	mLoginInfoList = getLoginInfo(mActivity, listStr);
        	if(mLoginInfoList != null && mLoginInfoList.size() > 0){
        		for(int i = 0; i < mLoginInfoList.size(); i++){
        			Log.i(mLoginInfoList.get(i).getU());
        			Log.i("mLoginInfoList.get(i).getP()");
        			LoginBox loginBox = new LoginBox(mActivity, mLoginInfoList.get(i).getU(), mLoginInfoList.get(i).getP(),"");
        			LoginInfoUtils.saveLoginInfoToCache(mActivity, loginBox, true);
        		}
        	}
        	
        	RUtils.setSharePreferences(mActivity, "fendatro_info", null);
        }
    }
    
    
    /**
     * Reverses the returned list in place, so the entry cached last comes first in mList.
     */
    private LoginInfo getNativeHistroyAccount(){
        mList = LoginInfoUtils.getLoginInfoFormCache();
        Collections.reverse(mList);
        
        LoginInfo ret = LoginInfoUtils.getLastLoginInfo(mActivity, mList);
        return ret;
    }
    
    @Override
    public void onClick(View view) {
        if (view == mLogin) {
            String uname = mET_Account.getText().toString();
            // The password is final because the callback passes it on to startFloatAndSaveAccount.
            final String psd = mET_PassWord.getText().toString();
            
            // A password of exactly 32 characters is sent with type 2, and any other length with
            // type 1. For example, "abc123" has 6 characters and gives type 1.
            int type = psd.length() == 32 ? 2 : 1;

            HttpUtils.getInstance().postBASE_URL()
                    .addDo("login")
                    .addParams("uname", uname)
                    .addParams("pwd", psd)
                    .addParams("type", type+"")
                    .isShowprogressDia(mActivity, true, mActivity.getString(RUtils.addRInfo(mActivity, "string", "fendatro_logining")))
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        protected void onNext(LoginReturn results) {
                            // A response without info counts as a failure: only a toast is shown
                            // and neither checkbox state is stored.
                            if (results.getInfo() != null) {
                                BaseInfo.loginReturn=results;

                                // The checkbox states are written only after a successful login,
                                // so a failed attempt keeps the previously stored preferences.
                                SPUtils.put(mActivity, "isautologin", fendatro_cb_auto_login.isChecked());
	                            SPUtils.put(mActivity, "savepsd", fendatro_cb_remember_psd.isChecked());
                                // 登录成功启动悬浮窗并保存账号
                                LoginControl.getInstance().startFloatAndSaveAccount(mActivity, results, psd, fendatro_cb_remember_psd.isChecked(), "1","LOGIN_BY_ACCOUNT");

                            } else {
                                ToastUtils.toastShow(mActivity, "登录失败");
                            }
                        }
                        @Override
                        public void onErrorData(int ret, String msg, String url, String mParameters) {
                            // The error is only forwarded to the log report, together with the
                            // request URL and parameters.
                            LogReportUtils.getDefault().onLoginErrorReport(msg, url, mParameters);
                        }
                    });

    	}else if(view == mIV_DeleteAccount){
    		// Clearing the account also empties the password, so no password is left without its
    		// account.
    		mET_Account.setText("");
    		mET_PassWord.setText("");
    		mIV_DeleteAccount.setVisibility(View.GONE);

        }else if(view == mIV_AccountMore){
        	
        	clickLoginMore();
        	
        }else if(view == mIV_DeletePassWord){
        	
        	mET_PassWord.setText("");
        	mIV_DeletePassWord.setVisibility(View.GONE);
        	
        }else if(view == fendatro_login_forget_password){
            ForgetPsdDialog forgetPsdDialog = new ForgetPsdDialog();
            forgetPsdDialog.show(mActivity.getFragmentManager(), "forgetPsdDialog");
        }else if (view == fendatro_login_regaccount){
        	//登录对话框调用切换Fragment
        	mLoginDialog.showRegisterQuickView();
        }
    }
    
    /**
     * 点击登录的下拉按钮
     */
    protected void clickLoginMore() {
    	
    	// Nothing happens when the history is empty. Otherwise there are three states: no popup
    	// yet (build and show it), showing (dismiss it), or built but hidden (show it again).
    	if(mList != null && mList.size() >= 1){
			if (pop == null) {
				// The adapter and ListView are created once and reused by every later popup. The
				// empty header and footer views give the list a top and bottom divider.
				if (mAdapter == null) {
					mAdapter = new LoginHistoryAdapter();
					mListView = new ListView(mActivity);
					mListView.setFooterDividersEnabled(true);
					mListView.setHeaderDividersEnabled(true);
					mListView.addHeaderView(new View(mActivity));
					mListView.addFooterView(new View(mActivity));
					mListView.setAdapter(mAdapter);				
				}
				// The width matches the input row and the height is 3.5 row heights. For example,
				// a 120-pixel row gives a 420-pixel popup, cast to int.
				pop = new PopupWindow(mListView, mLayout.getWidth(), (int)(mLayout.getHeight()*3.5));
				pop.setOutsideTouchable(true);
				ColorDrawable drawble = new ColorDrawable(Color.TRANSPARENT);
				pop.setFocusable(true);
				// The background drawable together with outside-touchable lets a tap outside the
				// popup dismiss it.
				pop.setBackgroundDrawable(drawble);
				pop.showAsDropDown(mLayout);
				mIV_AccountMore.setImageResource(RUtils.addRInfo("drawable", "fendatro_login_dropup_icon"));
			} else if (pop.isShowing()) {
				mIV_AccountMore.setImageResource(RUtils.addRInfo("drawable", "fendatro_login_dropdown_icon"));
				pop.dismiss();
			} else {
				// A popup closed by an outside tap stays non-null and is reshown here. The arrow
				// icon is left as it is.
				pop.showAsDropDown(mLayout);
			}
		}
    }
    
    /**
     * Lists the account names from mList, and each row offers select and delete actions that
     * change the cache.
     */
    class LoginHistoryAdapter extends BaseAdapter{

        private LayoutInflater mInflater;
        public LoginHistoryAdapter() {
            mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
      
        @Override
        public int getCount() {
			// When the history becomes empty, for example after the last row is deleted, the popup
			// is dismissed during the count query.
			if(mList.size()==0){
				if(pop!=null && pop.isShowing()){
					pop.dismiss();
				}
			}
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows read mList directly by position, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// The name and password are captured at bind time, so the handlers set below act on
        	// this position's account.
        	final String name = mList.get(position).getU();
        	final String password = mList.get(position).getP();
        	Holder holder;
        	
            if (convertView == null) {
				convertView = mInflater.inflate(RUtils.addRInfo("layout", "fendatro_login_history_popup"), null);
				holder = new Holder();
				holder.view = (TextView) convertView.findViewById(RUtils.addRInfo("id", "fendatro_history_account"));
				holder.image = (ImageView) convertView.findViewById(RUtils.addRInfo("id", "fendatro_account_is_select"));
				holder.iv_del_account = (ImageView) convertView.findViewById(RUtils.addRInfo("id", "fendatro_iv_del_account"));
				convertView.setTag(holder);
	        } else {
	        	holder = (Holder)convertView.getTag();
	        }
            if(holder!=null){
            	// The row and its child views take the position as their id.
            	convertView.setId(position);
            	holder.setId(position);
            	
            	Log.i("name : " + name);
            	holder.view.setText(mList.get(position).getU());
            	holder.image.setVisibility(View.GONE);
            	holder.view.setOnClickListener(new OnClickListener() {
            		
					@Override
					public void onClick(View v) {
						// Choosing an entry fills both fields, then deletes the account and saves
						// it again so it becomes the newest cache entry. initsetAccount reloads
						// mList and the notify call reorders the rows.
						pop.dismiss();
						
						mET_Account.setText(name);
						mET_PassWord.setText(password);
						
						LoginInfoUtils.delAccountFormCatch(mActivity,name);
						LoginBox loginBox = new LoginBox(mActivity,name,password, "");
						LoginInfoUtils.saveLoginInfoToCache(getContext(), loginBox, true);
						
						initsetAccount();
						
						mAdapter.notifyDataSetChanged();
						
					}
            	});
				holder.iv_del_account.setVisibility(View.VISIBLE);
				holder.iv_del_account.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Removes the account from the cache and reloads mList. The input fields
						// are cleared only when the trimmed account text equals this name. The
						// refresh may close the popup through getCount if no accounts remain.
						LoginInfoUtils.delAccountFormCatch(mActivity,name);
						initsetAccount();
						if(name.toString().equals(mET_Account.getText().toString().trim())){
							mET_Account.setText("");
							mET_PassWord.setText("");
						}
						notifyDataSetChanged();
					}
				});
            }
            
            return convertView;
        }
    
        /**
         * Caches the row's child views in the row tag so recycled rows skip findViewById.
         */
        class Holder{
    		TextView view;
    		ImageView image, iv_del_account;
    		void setId(int i){
    			view.setId(i);
    			image.setId(i);
    			iv_del_account.setId(i);
    		}
    	}
    }
    
    /**
     * Parses the old format, a JSON array of objects in which each key is an account name and its
     * value the password. For example, [{"a":"1","b":"2"}] yields a/1 and b/2. On malformed JSON,
     * the entries read before the error are returned.
     */
    public static List<LoginInfo> getLoginInfo(Context context,String jsonStr) {

        List<LoginInfo> datas = new ArrayList<LoginInfo>();
        LoginInfo info = null;
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.getJSONObject(i);
                JSONArray names = itemObject.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        info = new LoginInfo();
                        String name = names.getString(j);
                        String value = itemObject.getString(name);
                        info.setU(name);
                        info.setP(value);
                        datas.add(info);
                    }
                }
            }
        }catch (JSONException e) {
            Log.w("get infomap exception , e : " + e);
        }
        return datas;
    }

}
