/*
 * Shows the account-and-password login screen, fills it from saved login history and submits the
 * credentials. On creation, accounts kept under the older "fendatro_info" preference are moved
 * into the login cache. History then comes from that local cache, or from a "getuuid" server
 * request when the channel check fails or the manifest flag is set; both fill mList, which the
 * dropdown adapter reads. Pressing login reads the server init info and may first open a web
 * verification dialog or a verification-code manager, whose success callbacks end in startLogin.
 * Picking or deleting a history row updates the cache and refreshes mList.
 */
package com.fendatro.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

import com.fendatro.Constants;
import com.fendatro.TicketData;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.authen.AuthenManage;
import com.fendatro.sdk.dialog.ForgetPsdDialog;
import com.fendatro.sdk.dialog.VerifyWebDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.GetUuidAccount;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.http.PostFormBuilder;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.verify.VerificationCodeManager;
import com.fendatro.sdk.verify.VerifyAfterListern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 账号登录视图
 */
public class LoginByAccountView extends FrameLayout implements View.OnClickListener, VerifyWebDialog.ITicketDataResult {
	/**
	 * Inflated layout root; every findViewById lookup goes through it.
	 */
	private View mView;

	private EditText mET_Account, mET_PassWord;

	private Button mLogin;
	private ImageView mIV_DeleteAccount, mIV_DeletePassWord, mIV_AccountMore;
	 private CheckBox fendatro_cb_remember_psd,fendatro_cb_auto_login,fendatro_cb_accept_agreement;
	private TextView fendatro_login_forget_password;

	private LinearLayout mLayout;
	private LoginHistoryAdapter mAdapter;
	private ListView mListView;
	private PopupWindow pop;
	/**
	 * Accounts read from the older preference; used only while migrating them into the cache.
	 */
	private List<LoginInfo> mLoginInfoList ;
	/**
	 * History rows shown by the dropdown; the adapter reads this field directly, so reassigning it
	 * and calling notifyDataSetChanged is how the popup refreshes.
	 */
	private List<LoginInfo> mList;
	private GetUuidAccount uuidAccount;
	/**
	 * Read from manifest meta-data; when true, history comes from the server, row delete icons are
	 * hidden and rows show an icon chosen by getIs_yyb.
	 */
	private boolean isYybGuide = false;
	private Activity mActivity;
	private AgreementTextView agreementTextView;
	/**
	 * Inflates into this view and runs initView, so fields and listeners are ready after this
	 * constructor.
	 */
	public LoginByAccountView(Activity context) {//代码初始化视图
		super(context);
		mActivity = context;
		mView = inflate(context, RUtils.addRInfo("layout", "fendatro_login_account"), this);
		initView();
	}

	/**
	 * Only inflates the layout; it neither looks up the fields nor sets listeners.
	 */
	public LoginByAccountView(Activity context, AttributeSet attrs) {//手动初始化视图
		super(context, attrs);
		mActivity = context;
		mView = inflate(context, RUtils.addRInfo("layout", "fendatro_login_account"), null);
	}

	/**
	 * Migration must run before history is read so migrated accounts appear, and initFindId must
	 * run before any field is touched.
	 */
	private void initView() {
		isYybGuide = CommonUtils.getBooleanFromMateData(mActivity, "FENDATRO_IS_YYB_GUIDE");
		getOldVersionAccount();
		initFindId();//初始化
		if(isFendatro()) {
			if (isYybGuide) {
				initServerAccount();
			} else {
				LoginInfo ret = initsetAccount();
				if(mList != null && mList.size() != 0) {
					// Filling the fields waits for the password field's first global layout; the
					// listener then removes itself so it runs once.
					mET_PassWord.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							mET_Account.setText(ret.getU());
							mET_PassWord.setText(ret.getP());

							// removeOnGlobalLayoutListener exists from API 16; older versions use
							// removeGlobalOnLayoutListener.
							if(android.os.Build.VERSION.SDK_INT>=16)
								mET_PassWord.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							else
								mET_PassWord.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					});
				}
			}
		}else{
			initServerAccount();
		}
		initListern();//初始化监听对象
	}

	/**
	 * Asynchronous: the fields are filled only in the success callback, and an empty or null list
	 * leaves them unchanged.
	 */
	private void initServerAccount() {
		HttpUtils.getInstance().postBASE_URL().addDo("getuuid").build().execute(new CallBackAdapter<GetUuidAccount>(GetUuidAccount.class) {
			@Override
			protected void onNext(GetUuidAccount t) {
				uuidAccount = t;

				mList = t.getLists();
				if(mList == null || mList.size() == 0) return;
				// The list is reversed in place before the last-login entry is chosen from it.
				Collections.reverse(uuidAccount.getLists());
				LoginInfo ret = LoginInfoUtils.getLastLoginInfo(BaseInfo.gContext, uuidAccount.getLists());

				mET_Account.setText(ret.getU());
				mET_PassWord.setText(ret.getP());
			}
		});
	}

	private void initFindId() {
		mET_Account = (EditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_et_account_login_account"));
		mET_PassWord = (EditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_et_account_login_password"));

		fendatro_cb_remember_psd = (CheckBox) mView.findViewById(RUtils.addRInfo("id", "fendatro_cb_remember_pad"));
		fendatro_cb_auto_login = (CheckBox) mView.findViewById(RUtils.addRInfo("id", "fendatro_cb_auto_login"));
		// Restores the auto-login state that startLogin writes after a successful login.
		fendatro_cb_auto_login.setChecked((Boolean) SPUtils.get(mActivity, "isautologin", false));
		fendatro_cb_accept_agreement = (CheckBox) mView.findViewById(RUtils.addRInfo("id", "fendatro_cb_accept_agreement"));

		mLayout = (LinearLayout) mView.findViewById(RUtils.addRInfo("id", "fendatro_linearlayout_account"));
		mLogin = (Button) mView.findViewById(RUtils.addRInfo("id", "fendatro_btn_login_account"));
		//删除mET_Account的EDITTEXT中内容的控件
		mIV_DeleteAccount = (ImageView) mView.findViewById(RUtils.addRInfo("id", "fendatro_login_del_account"));
		//删除mET_PassWord的EDITTEXT中内容的控件
		mIV_DeletePassWord = (ImageView) mView.findViewById(RUtils.addRInfo("id", "fendatro_login_del_password"));

		mIV_AccountMore = (ImageView) mView.findViewById(RUtils.addRInfo("id", "fendatro_account_login_more"));


		fendatro_login_forget_password = (TextView) mView.findViewById(RUtils.addRInfo("id", "fendatro_login_forget_password"));

		agreementTextView = mView.findViewById(RUtils.addRInfo("id", "fendatro_atv_agreement"));
		agreementTextView.setListener(new AgreementTextView.OnAgreementClickListener() {
			@Override
			public void onAgreementClick() {
				// Without init info the agreement and privacy links do nothing.
				if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
					Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
					clickAgreement(infoBean.getOnly_agreement());
				}
			}

			@Override
			public void onPrivacyClick() {
				if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
					Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
					clickAgreement(infoBean.getOnly_privacy());
				}
			}
		});
	}
	/**
	 * A null or empty URL is ignored; otherwise the page opens in CommonWebActivity under the
	 * "url" extra.
	 */
	private void clickAgreement(String url) {
		if (!TextUtils.isEmpty(url)) {
			getContext().startActivity(new Intent(getContext(), CommonWebActivity.class).putExtra("url", url));
		}
	}
	private void initListern() {
		mLogin.setOnClickListener(this);
		mIV_DeleteAccount.setOnClickListener(this);
		mIV_DeletePassWord.setOnClickListener(this);
		mIV_AccountMore.setOnClickListener(this);
		fendatro_login_forget_password.setOnClickListener(this);

		// Any focus change closes the history popup; the clear icon shows only while focused with
		// text, and hides on losing focus.
		mET_Account.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mET_Account.getText().toString();
				closePopWindow();
				if (hasFocus) {
					if (str == null || str.equals("")) {
					} else {
						mIV_DeleteAccount.setVisibility(View.VISIBLE);
					}
				} else {
					mIV_DeleteAccount.setVisibility(View.GONE);
				}
			}
		});
		mET_PassWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mET_PassWord.getText().toString();
				closePopWindow();
				if (hasFocus) {

					if (str == null || str.equals("")) {
					} else {
						mIV_DeletePassWord.setVisibility(View.VISIBLE);
					}
				} else {
					mIV_DeletePassWord.setVisibility(View.GONE);
				}
			}
		});

		// The password clear icon follows every edit, including text set from code, such as a
		// history row being picked.
		mET_PassWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) {
					mIV_DeletePassWord.setVisibility(View.GONE);
				} else {
					mIV_DeletePassWord.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Clears both fields when the cache is empty or its first entry has no username and the
		// global flag is set; resetting the flag makes this happen once per time it is set.
		List<LoginInfo> lists = LoginInfoUtils.getLoginInfoFormCache();
		if((lists == null || lists.size() == 0 || TextUtils.isEmpty(lists.get(0).getU())) && Constants.FENDATRO_ISUPDATA_ACCOUNT){
			mET_Account.setText("");
			mET_PassWord.setText("");
			Constants.FENDATRO_ISUPDATA_ACCOUNT = false;
		}
	}

	/**
	 * Reloads mList from the cache and returns the last-login entry; row click handlers call it to
	 * refresh mList after changing the cache.
	 */
	private LoginInfo initsetAccount() {
		LoginInfo ret = getHistroyAccount();
			Log.i("ret : " + ret);
		return ret;
	}


	/**
	 * 关闭历史登入账号弹窗
	 */
	private void closePopWindow(){
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			pop = null;
		}
	}

	/**
	 * Each legacy entry is saved to the cache with an empty third value, then the legacy
	 * preference is set to null so the migration runs once.
	 */
	private void getOldVersionAccount() {
		mLoginInfoList = new ArrayList<LoginInfo>();
		String listStr = RUtils.getStringKeyForValue(mActivity, "fendatro_info");
			Log.i("getOldVersionAccount--"+listStr);
		if(!TextUtils.isEmpty(listStr)){
			mLoginInfoList =RUtils.getLoginInfo(mActivity,listStr);
			if(mLoginInfoList != null && mLoginInfoList.size()>0){
				for (int i = 0; i < mLoginInfoList.size(); i++) {
					LoginBox loginBox = new LoginBox(mActivity,mLoginInfoList.get(i).getU(), mLoginInfoList.get(i).getP(), "");
					LoginInfoUtils.saveLoginInfoToCache(mActivity, loginBox,true);
				}
			}
			RUtils.setSharePreferences(mActivity,"fendatro_info",null);
		}
	}

	/**
	 * The last-login entry is chosen before mList is reversed in place, so the dropdown shows the
	 * cache order reversed.
	 */
	private LoginInfo getHistroyAccount(){
		mList = LoginInfoUtils.getLoginInfoFormCache(false);
		LoginInfo ret = LoginInfoUtils.getLastLoginInfo(BaseInfo.gContext, mList);

		Collections.reverse(mList);
		return ret;
	}

	@Override
	public void onClick(View v) {
		if (v == mLogin) {//登录
			LogReportUtils.getDefault().onReportInterval("90");
			// Login reports interval "90" and stops silently when init info is missing.
			if (BaseInfo.initialation == null || BaseInfo.initialation.getInfo() == null) {
				return;
			}
			Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
			// Three routes: check 1 with type 1 and a URL opens the non-cancelable web dialog
			// whose result arrives in onTicketData; check 1 with type 2 runs code verification;
			// check 0 logs in directly. Any other combination, such as type 1 with an empty URL,
			// does nothing.
			if (infoBean.getCheck_login_virtual() == 1 && infoBean.getVirtual_check_type() == 1 && !TextUtils.isEmpty(infoBean.getCheck_login_virtual_url())) {//虚拟验证码地址
				VerifyWebDialog verifyWebDialog = new VerifyWebDialog(infoBean.getCheck_login_virtual_url(), this);
				verifyWebDialog.show(mActivity.getFragmentManager(), "verifyDialog");
				verifyWebDialog.setCancelable(false);
				return;
			} else if (infoBean.getCheck_login_virtual() == 1 && infoBean.getVirtual_check_type() == 2) {
				initVerification();
				return;
			} else if(infoBean.getCheck_login_virtual() == 0){
				startLogin();
			}
		} else if (v == mIV_DeleteAccount) {
			// Clearing the account also clears its password, since the two are kept as a pair.
			mET_Account.setText("");
			mET_PassWord.setText("");
			mIV_DeleteAccount.setVisibility(View.GONE);
		} else if (v == mIV_AccountMore) {
			clickLoginMore();
		} else if (v == mIV_DeletePassWord) {
			mET_PassWord.setText("");
			mIV_DeletePassWord.setVisibility(View.GONE);
		} else if (v == fendatro_login_forget_password) {
			LogReportUtils.getDefault().onReportInterval("110");
			ForgetPsdDialog forgetPsdDialog = new ForgetPsdDialog();
			forgetPsdDialog.show(mActivity.getFragmentManager(), "forgetPsdDialog");
		}
	}

	/**
	 * Toggles the history dropdown and does nothing while the list is empty; the adapter and
	 * ListView are built once and reused.
	 */
	protected void clickLoginMore() {
		if(mList == null || mList.size() < 1) return;
		if(pop == null) {
			if(mAdapter == null) {
				mAdapter = new LoginHistoryAdapter();
				mListView = new ListView(mActivity);
				mListView.setFooterDividersEnabled(true);
				mListView.setDivider(mActivity.getResources().getDrawable(RUtils.addRInfo("drawable", "fendatro_divider")));
				mListView.setHeaderDividersEnabled(true);
				// Empty header and footer views make the divider draw above the first row and
				// below the last.
				mListView.addHeaderView(new View(mActivity));//添加分割线
				mListView.addFooterView(new View(mActivity));//添加分割线
				mListView.setAdapter(mAdapter);
			}
			Log.i("pop == null");

			// Width matches the account container; height is 3.5 times its height, e.g. a 48px
			// container gives a 168px popup.
			pop = new PopupWindow(mListView, mLayout.getWidth(), (int) (mLayout.getHeight() * 3.5));
			pop.setOutsideTouchable(true);
			ColorDrawable drawble = new ColorDrawable(0);
			pop.setFocusable(true);
			pop.setBackgroundDrawable(drawble);
			pop.showAsDropDown(mLayout);
			// Dismissal, by outside touch or a row pick, restores the down arrow; showing sets the
			// up arrow.
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					Log.i("isShow dismiss");
					mIV_AccountMore.setImageResource(RUtils.addRInfo("drawable", "fendatro_login_dropdown_icon"));
				}
			});
			mIV_AccountMore.setImageResource(RUtils.addRInfo("drawable", "fendatro_login_dropup_icon"));
		} else {
			// An existing popup is toggled between shown and dismissed.
			if(pop.isShowing()){
				pop.dismiss();
			}else{
				Log.i("!isShow");
				pop.showAsDropDown(mLayout);
				mIV_AccountMore.setImageResource(RUtils.addRInfo("drawable", "fendatro_login_dropup_icon"));
			}
		}
	}


	/**
	 * Rows come straight from mList, so changes made through initsetAccount appear after
	 * notifyDataSetChanged.
	 */
	class LoginHistoryAdapter extends BaseAdapter {

		private LayoutInflater	mInflater;

		public LoginHistoryAdapter() {
			mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Dismisses the popup when the list has become empty, such as after deleting the last
			// entry.
			if (mList.size() == 0 && pop != null && pop.isShowing()) {
				pop.dismiss();
			}
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			final String name = mList.get(position).getU();
			final String password = mList.get(position).getP();
			Holder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(RUtils.addRInfo("layout", "fendatro_login_history_popup"),
						null);

				holder = new Holder();
				holder.accountTextView = (TextView) convertView.findViewById(RUtils.addRInfo("id",
						"fendatro_history_account"));
				holder.image = (ImageView) convertView.findViewById(RUtils.addRInfo("id", "fendatro_account_is_select"));
				holder.iv_del_account = (ImageView) convertView.findViewById(RUtils.addRInfo("id",
						"fendatro_iv_del_account"));
				holder.iv_account = (ImageView) convertView.findViewById(RUtils.addRInfo("id",
						"iv_account"));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (holder != null) {
				convertView.setId(position);
				holder.setId(position);
					Log.i("name : " + name);
				holder.accountTextView.setText(mList.get(position).getU());
				holder.image.setVisibility(View.GONE);

				// Picking a row fills both fields; for local-cache channels the entry is deleted
				// and re-saved so it becomes the newest cache entry, then mList is reloaded.
				holder.accountTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						pop.dismiss();
						mET_Account.setText(name);
						mET_PassWord.setText(password);
						if(isFendatro() && !isYybGuide) {
							LoginInfoUtils.delAccountFormCatch(mActivity, name);
							LoginBox loginBox = new LoginBox(mActivity, name, password, "");
							LoginInfoUtils.saveLoginInfoToCache(getContext(), loginBox,true);

							initsetAccount();
						}
						mAdapter.notifyDataSetChanged();
					}
				});

				// Deleting rows is offered only when history comes from the local cache.
				if(isFendatro()&& !isYybGuide) {
					holder.iv_del_account.setVisibility(VISIBLE);
				}else{
					holder.iv_del_account.setVisibility(GONE);

				}
				holder.iv_del_account.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Deletion removes the entry from the cache on local-cache channels and
						// clears both fields when the deleted account matches the trimmed account
						// text.
						if(isFendatro()) {
							LoginInfoUtils.delAccountFormCatch(mActivity, name);
							initsetAccount();
						}

						if(name.equals(mET_Account.getText().toString().trim())){
							mET_Account.setText("");
							mET_PassWord.setText("");
						}
						LoginHistoryAdapter.this.notifyDataSetChanged();
					}
				});
				// Only in the isYybGuide mode, an entry with getIs_yyb equal to 1 gets its own
				// icon and others the default user icon.
				if(holder.iv_account != null && isYybGuide){
					if(1 == mList.get(position).getIs_yyb()) {
						holder.iv_account.setImageResource(RUtils.addRInfo("drawable", "fendatro_ic_account_yyb"));
					} else {
						holder.iv_account.setImageResource(RUtils.addRInfo("drawable", "fendatro_user"));
					}
				}
			}
			return convertView;
		}

		class Holder {
			TextView accountTextView;
			ImageView image, iv_del_account, iv_account;

			void setId(int position) {
				accountTextView.setId(position);
				image.setId(position);
				iv_del_account.setId(position);
			}
		}

	}


	/**
	 * Stores the three values returned by the web verification dialog and then logs in.
	 */
	@Override
	public void onTicketData(TicketData ticketData) {
		auth_csession_id = ticketData.getCsession_id();
		auth_sig = ticketData.getSig();
		auth_token = ticketData.getToken();
		startLogin();
	}
	/**
	 * Kept after use, so later startLogin calls resend them while all three are non-empty.
	 */
	private String auth_csession_id, auth_token, auth_sig;

	/**
	 * Nothing is sent unless the agreement box is checked. The password is sent as typed; type is
	 * "2" when it is exactly 32 characters and "1" otherwise, e.g. "abc123" gives "1".
	 */
	private void startLogin() {
		if (!fendatro_cb_accept_agreement.isChecked()) {
			ToastUtils.toastShow(getContext(), "请先阅读并同意用户及隐私协议");
			return;
		}
		String uname = mET_Account.getText().toString();
		String psd = mET_PassWord.getText().toString();
		int type = (psd.length() == 32) ? 2 : 1;

		PostFormBuilder postFormBuilder = HttpUtils.getInstance().postBASE_URL();
		// Verification values are added only when all three are non-empty.
		if (!TextUtils.isEmpty(auth_csession_id) && !TextUtils.isEmpty(auth_sig) && !TextUtils.isEmpty(auth_token)) {
			postFormBuilder.addParams("auth_csession_id", auth_csession_id);
			postFormBuilder.addParams("auth_sig", auth_sig);
			postFormBuilder.addParams("auth_token", auth_token);
		}
		postFormBuilder.addDo("login").isShowprogressDia(mActivity, true, mActivity.getString(RUtils.addRInfo(mActivity, "string", "fendatro_logining")))
				.addParams("uname", uname).addParams("pwd", psd).addParams("type", type+"").build()
				.execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
					@Override
					protected void onNext(LoginReturn results) {
						if (results.getInfo() == null) {
							ToastUtils.toastShow(mActivity, "登录失败");
						} else {
							BaseInfo.loginReturn = results;
							SPUtils.put(mActivity, "isautologin", fendatro_cb_auto_login.isChecked());
							SPUtils.put(mActivity, "savepsd", fendatro_cb_remember_psd.isChecked());
							LoginControl.getInstance().startFloatAndSaveAccount(mActivity, results, psd, fendatro_cb_remember_psd.isChecked(), "1", "LOGIN_BY_ACCOUNT");
						}
					}

					@Override
					protected void onErrorJavaBean(LoginReturn loginReturn) {
						AuthenManage authenManage = new AuthenManage();
						authenManage.openFCM(mActivity, loginReturn, loginReturn.getInfo());
					}
				});
	}

	/**
	 * Success runs startLogin; failure does nothing, so the user can press login again.
	 */
	private void initVerification() {
		VerificationCodeManager verificationCodeManager = new VerificationCodeManager(mActivity, new VerifyAfterListern() {
			@Override
			public void verifySuccessfully() {
				startLogin();
			}

			@Override
			public void verificationFailed() {

			}
		});
		verificationCodeManager.initLoad();
	}

	/**
	 * Channel check that selects local-cache history and allows deleting history rows; other
	 * channels use the server list.
	 */
	private boolean isFendatro(){
		return BaseInfo.gChannelId.equals("1") || BaseInfo.gChannelId.equals("67");
	}
}
