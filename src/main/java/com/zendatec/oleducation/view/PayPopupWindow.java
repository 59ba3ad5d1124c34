/*
 * Shows a full-screen popup with course details and two payment buttons, then drives a chain of
 * asynchronous server requests for the chosen method. The Alipay path goes pay_Api → pay →
 * LoadOrderForm → AddPreorderHandler → getPayParam → PayParamTask → GetPayparamHandler. That last
 * handler runs PayTask on a worker thread and posts its result to mHandler, which reports to
 * ApiPayStateListener. The WeiXin path goes pay_WeiXin → wPay → LoadOrderForm →
 * WAddPreorderHandler → getParams → WeiXinParamTask → GetWPayparamHandler, which fills req, signs
 * it and hands it to msgApi in sendPayReq. Each handler checks a SHA-1 sign on the server reply
 * before taking the next step. The handlers share the outer fields addpreorder, responseOrderForm,
 * orderInfo, req and sb, so wPay must create req and sb before setParam and genAppSign touch them.
 */
package com.zendatec.oleducation.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.d.a.b.f.a_2;
import com.d.a.b.g.c_2;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.business.entity.ResponsePayResult;
import com.zendatec.oleducation.business.entity.ResponseWeiXinParam;
import com.zendatec.oleducation.business.task.LoadOrderForm;
import com.zendatec.oleducation.business.task.PayParamTask;
import com.zendatec.oleducation.business.task.WeiXinParamTask;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.entity.Addpreorder;
import com.zendatec.oleducation.entity.PayInfo_WeiXin;
import com.zendatec.oleducation.entity.PayParam;
import com.zendatec.oleducation.pay.apipay.ApiPayResult;
import com.zendatec.oleducation.pay.weixin.MD5;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.NetworkUtils;
import com.zendatec.oleducation.util.Sha1Signer;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 弹出式支付菜单
 */
@SuppressLint("HandlerLeak")
public class PayPopupWindow extends PopupWindow{
	
	/**
	 * 支付方式 易闸币
	 */
	public static final String PAY_WAY_EGODS = "PAY_WAY_EGODS";
	/**
	 * 支付方式 充值话费
	 */
	public static final String PAY_WAY_PHONE_FEE = "PAY_WAY_PHONE_FEE";
	/**
	 * Matches the literal "9000" that mHandler compares against the Alipay result status.
	 */
	public static final int PAY_SUCCESS = 9000;
	/**
	 * 支付进行中
	 */
	public static final int PAY_PAYING = 8000;
	
	/**
	 * Counterpart of PAY_SUCCESS for a failed payment; mHandler sends every status other than
	 * "9000" and "8000" to payFailed.
	 */
	public static final int PAY_FAILED = 7000;
	
	/**
	 * 支付宝支付标志
	 */
	public static final String ALIPAY = "PAY_WAY_ALIPAY";
	
	/**
	 * wPay writes this into addpreorder's paytype, so it becomes part of both the order sign
	 * string and the order request.
	 */
	public static final String WECHAT_PAY = "PAY_WAY_WECHAT";
	
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * The what value used by payThread when it posts the raw PayTask result string to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
    View mMenuView;
    Context context;
	
	/**
	 * The order draft supplied by the caller; pay and wPay overwrite its paytype and sign before
	 * each request, so whichever path runs last decides its contents.
	 */
	private Addpreorder addpreorder;

    private TextView onlinename;
    
    private TextView mcoursetitle;
    
    private TextView mteacher;
    
    private TextView mprice;
    
    private TextView alipay_btn;
    
    private TextView wechat_btn;
    
    private Button mbtnClose;
    
    /**
     * May be null; every callback site checks for null first, so a popup with no listener silently
     * drops results.
     */
    ApiPayStateListener mApiPayStateListener;

    private int num;

    /**
     * Set from the PayParam payinfo in GetPayparamHandler and read on the worker thread by
     * PayTask.pay.
     */
    String orderInfo;

	@SuppressWarnings("deprecation")
	public PayPopupWindow(final Activity context, Addpreorder addpreorder) {
        super(context);
        this.context = context;
        this.addpreorder = addpreorder;
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_select_pay, null);
		wechat_btn = (TextView)mMenuView.findViewById(R.id.pay_wechat_tv);
		alipay_btn = (TextView) mMenuView.findViewById(R.id.pay_alipay_tv);
		mbtnClose = (Button) mMenuView.findViewById(R.id.btn_close);
		onlinename = (TextView) mMenuView.findViewById(R.id.online_course_name);
		mcoursetitle = (TextView) mMenuView.findViewById(R.id.online_title);
		mteacher = (TextView)mMenuView.findViewById(R.id.online_teacher);
		mprice = (TextView) mMenuView.findViewById(R.id.online_price);
		mbtnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	dismiss();
            }
        });
		alipay_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pay_Api();
				dismiss();
			}
		});
		wechat_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pay_WeiXin();
				dismiss();
				
			}
		});
        // Full width and height with a translucent background turn everything outside the
        // pay_select panel into a dim overlay that the touch listener can use.
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Popuwindow);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.translucent_black));
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            
			// Only ACTION_UP is checked: a release above the top of pay_select dismisses, e.g. top
			// 600 and y 200 dismisses, y 700 does not. Returning true consumes every touch on the
			// root view.
			public boolean onTouch(View v, MotionEvent event) {
                
                int height = mMenuView.findViewById(R.id.pay_select).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                    	dismiss();
                    }
                }				
                return true;
            }
        });
		
	}
	
	// 微信支付接口对象
	com.d.a.b.g.a_2 msgApi = c_2.a(OnlineEducationApplication.mApplication,null);
	/**
	 * Written by whichever preorder handler ran last; getPayParam and getParams read its order
	 * serial from here.
	 */
	ResponseOrderForm responseOrderForm;
	
	/**
	 * The handlers are created lazily on first use and then reused for later payment attempts.
	 */
	private AddPreorderHandler mAddPreorderHandler;
	
	GetPayparamHandler mGetPayparamHandler;
	
	private GetPayResult mGetPayResult;

	private void checkAlipay() {

	}
	
	ResponseWeiXinParam responseWeiXinParam;
	
	PayParam payParam;

	private WAddPreorderHandler mWAddPreorderHandler;
	
	GetWPayparamHandler mGetWPayparamHandler;
	/**
	 * A Handler built without a Looper binds to the constructing thread's looper, so the popup
	 * must be created on a looper thread (the UI thread) for the Alipay result to come back there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Parses the raw string returned by PayTask.pay into fields, then checks only the
				// result status.
				ApiPayResult payResult = new ApiPayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					if (mApiPayStateListener != null) {
						mApiPayStateListener.paySuccess();
					}
				} else if(TextUtils.equals(resultStatus, "8000")){
					// 8000 表示支付结果确认中
					if (mApiPayStateListener != null) {
						mApiPayStateListener.payIng();
					}
				}else {
					if (mApiPayStateListener != null) {
						mApiPayStateListener.payFailed();
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * A log buffer that wPay recreates for each attempt; genAppSign and setParam append to it, so
	 * it must be non-null before they run.
	 */
	StringBuffer sb;

	@SuppressLint("DefaultLocale")
	final String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WECHAT_API_KEY");

		// The local StringBuilder shadows the field, so this.sb is needed to reach the log buffer.
		this.sb.append("sign str\n"+sb.toString()+"\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		Log.e("orion",appSign);
		return appSign;
	}
	
	/**
	 * Each value replaces the layout text only when non-null and non-empty, otherwise the old text
	 * stays; price gets the 元 suffix, e.g. "99" shows "99元".
	 */
	public void setDate(String name, String teacher, String price) {
		if (name != null && !"".equals(name)) {
			mcoursetitle.setText(name);
		}
		if (teacher != null && !"".equals(teacher)) {
			mteacher.setText(teacher);
		}
		if (price != null && !"".equals(price)) {
			mprice.setText(price + "元");
		}
	}


	/**
	 * 判断微信客户端是否存在，以及是否支持支付接口
	 */
	private boolean isWXAppInstalledAndSupported() {
		return msgApi.a() && msgApi.b();
	}

	/**
	 * A null addpreorder shows a toast and stops before any request is made.
	 */
	private void pay() {

		if (addpreorder == null) {
			ToastUtil.show(context, context.getString(R.string.Online_pay_crush));
			return;
		}

		if (mAddPreorderHandler == null) {
			mAddPreorderHandler = new AddPreorderHandler(context);
		}
		
		// paytype has to be set first because the sign string concatenates nid, paytype, time,
		// totalmoney, type and userid in that order.
		addpreorder.setPaytype(ALIPAY);
		//生成校验，校验格式：nid+paytype+time+totalmoney+type+userid
		String sBuffer = "" + addpreorder.getNid()+addpreorder.getPaytype()+
				addpreorder.getTime()+addpreorder.getTotalmoney()+addpreorder.getType()+addpreorder.getUserid();
		addpreorder.setSign(sBuffer);

		LoadOrderForm addPreorderTask = new LoadOrderForm(
				OnlineEducationApplication.mApplication.getApplicationContext(), 
				addpreorder.getUserid(), addpreorder.getType(),
				addpreorder.getNid(), addpreorder.getPaytype(), addpreorder.getTotalmoney(), 
				addpreorder.getTime(),addpreorder.getSign());
		// The reply arrives later as a message on mAddPreorderHandler, not as a return value.
		addPreorderTask.execute(mAddPreorderHandler);
	}

	final void pay_Api() {
		// A network type of -1 is treated as no connection, and the request is never started.
		if (NetworkUtils.getNetworkType(context) == -1) {
			ToastUtil.show(context, R.string.warn_net_no_network);
			return;
		} else {
			pay();
		}
	}

	final void pay_WeiXin() {
		// The WeiXin client check runs before the network check, so when both fail only the
		// install toast appears.
		if (!isWXAppInstalledAndSupported()) {
			ToastUtil.show(context, R.string.Online_pay_installWeiXin);
			return;
		}
		if (NetworkUtils.getNetworkType(context) == -1) {
			ToastUtil.show(context, R.string.warn_net_no_network);
			return;
		}
		wPay();
	}
	
	private void wPay() {

		// Fresh req and sb for each attempt; setParam fills this req later, so fields from an
		// earlier attempt are discarded.
		req = new a_2();
		sb = new StringBuffer();
		
		msgApi.a("YOUR_WECHAT_APP_ID");
		
		if (mWAddPreorderHandler == null) {
			mWAddPreorderHandler = new WAddPreorderHandler(context);
		}

		addpreorder.setPaytype(WECHAT_PAY);
		
		String sBuffer = "" + addpreorder.getNid()+addpreorder.getPaytype()+
				addpreorder.getTime()+addpreorder.getTotalmoney()+addpreorder.getType()+addpreorder.getUserid();
		
		addpreorder.setSign(sBuffer);
		
		//task
		LoadOrderForm mbg = new LoadOrderForm(OnlineEducationApplication.mApplication.getApplicationContext(), 
				addpreorder.getUserid(), addpreorder.getType(),addpreorder.getNid(), 
				addpreorder.getPaytype(), addpreorder.getTotalmoney(), 
				addpreorder.getTime(),addpreorder.getSign());
		// Results go to mWAddPreorderHandler rather than mAddPreorderHandler, which sends this
		// order down the WeiXin branch.
		mbg.execute(mWAddPreorderHandler);
				
		
		
	}
	
	/**
	 * 微信支付SDK利用此类，调用API
	 */
	a_2 req;
	
	/**
	 * SEND TO WEIXIN
	 */
	final void sendPayReq() {

		// Sends the req that setParam has just filled and signed, then makes sure a GetPayResult
		// handler exists.
		msgApi.a("YOUR_WECHAT_APP_ID");

		msgApi.a(req);
		
		if (mGetPayResult == null) {
			mGetPayResult = new GetPayResult(context);
		}

	}
	
	@SuppressLint("HandlerLeak")
	class GetWPayparamHandler extends BaseHandler {

		private PayInfo_WeiXin pay;

		public GetWPayparamHandler(Context context) {
			super(context);
		}
		
		/**
		 * Copies noncestr, prepay id and timestamp from the server payinfo into req next to the
		 * fixed ids and package value, then signs the six named parameters and sends.
		 */
		private void setParam(){
			
			pay = responseWeiXinParam.getPayinfo();
			
			req.c = "YOUR_WECHAT_APP_ID";
			req.d = "YOUR_WECHAT_PARTNER_ID";
			req.h = "Sign=WXPay";
			req.f = pay.getNoncestr();
			req.e = pay.getPrepay_id();
			req.g = pay.getTimestamp();
			
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			
			signParams.add(new BasicNameValuePair("appid", pay.getAppid()));
			signParams.add(new BasicNameValuePair("noncestr", pay.getNoncestr()));
			signParams.add(new BasicNameValuePair("package", pay.get_package()));
			signParams.add(new BasicNameValuePair("partnerid",pay.getPartnerid()));//微信支付分配的商户号
			signParams.add(new BasicNameValuePair("prepayid",pay.getPrepay_id()));//微信返回的支付交易会话ID
			signParams.add(new BasicNameValuePair("timestamp", pay.getTimestamp()));
			
			req.i = genAppSign(signParams);

			sb.append("sign\n" + req.i + "\n\n");
			
			sendPayReq();
			
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100005:
				//服务器返回错误
				ToastUtil.show(context, "" + msg.obj);
				break;
			case 100006:
				ToastUtil.show(context, context.getString(R.string.Online_pay_get_ticket_crush));
				break;
			case 100007:
				ToastUtil.show(context, context.getString(R.string.Online_pay_get_ticket_crush));
				break;
			case 100151:
				ResponseWeiXinParam mresponse = (ResponseWeiXinParam) msg.obj;
				responseWeiXinParam = mresponse;
				
				//签名校验
				String sBuffer = ""+ responseWeiXinParam.getOrderserial()+responseWeiXinParam.getTime();
				String orderserialSign = Sha1Signer.signSha1(sBuffer);
				if(!responseWeiXinParam.getSign().equals(orderserialSign)){
					//签名校验失败
					ToastUtil.show(context, context.getString(R.string.Online_pay_get_ticket_crush));
					return;
				}
				
				setParam();
				break;
			default:
				break;
			}
		}
		
	}
	
	@SuppressLint("HandlerLeak")
	class GetPayResult extends BaseHandler {

		private PayInfo_WeiXin pay;

		public GetPayResult(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100152:
				ResponsePayResult mresponse = (ResponsePayResult) msg.obj;
				if(mresponse != null){
					if(mresponse.getState() == 2){
						//微信支付成功
						if (mApiPayStateListener != null) {
							mApiPayStateListener.paySuccess();
						}
						
					}else if (mresponse.getState() == 3){						
						//微信支付失败
						if (mApiPayStateListener != null) {
							mApiPayStateListener.payFailed();
						}

					}					
					
				}				
				break;
			default:
				if (mApiPayStateListener != null) {
					mApiPayStateListener.payFailed();
				}
				break;
			}
		}

	}
	
	@SuppressLint("HandlerLeak")
	class GetPayparamHandler extends BaseHandler {

		public GetPayparamHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100005:
				//服务器返回错误
				ToastUtil.show(context, "" + msg.obj);
				break;
			case 100006:
				ToastUtil.show(context, context.getString(R.string.Online_pay_get_ticket_crush));
				break;
			case 100150:
				payParam = (PayParam) msg.obj;
				//signSha1 校验
				if(payParam != null){
					orderInfo = payParam.getPayinfo();
					// The expected sign covers orderserial, ordertime, state and time concatenated
					// in that order.
					String sBuffer = ""+ payParam.getOrderserial()+payParam.getOrdertime()+
							payParam.getState()+payParam.getTime();
					String orderserialSign = Sha1Signer.signSha1(sBuffer);
					System.out.println("tmpsign         :"+orderserialSign);
					System.out.println("payParam.getSign:"+payParam.getSign());
					if(!payParam.getSign().equals(orderserialSign)){
						//签名校验失败
						ToastUtil.show(context, context.getString(R.string.Online_pay_get_ticket_crush));
						return;
					}
					
				}			
				
				// PayTask.pay blocks, so it runs on a new thread; the result goes back through
				// mHandler, and the listener callbacks run on mHandler's thread. The Activity cast
				// holds because the constructor accepts only an Activity.
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						PayTask alipay = new PayTask((Activity)context);
						String result = alipay.pay(orderInfo);

						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};

				Thread payThread = new Thread(payRunnable);
				payThread.start();
				break;
			default:
				break;
			}
		}
		
	}
	
	@SuppressLint("HandlerLeak")
	class AddPreorderHandler extends BaseHandler {

		public AddPreorderHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100005:
				//服务器返回错误
				ToastUtil.show(context, "" + msg.obj);
				break;
			case 100006:
				ToastUtil.show(context, context.getString(R.string.Online_pay_get_ticket_crush));
				break;
			case 100055:
				responseOrderForm = (ResponseOrderForm) msg.obj;
				if(responseOrderForm != null){
					if(responseOrderForm.getCode().equals("00000000")){
						//服务成功
						//signSha1 校验
						String sBuffer = "" + responseOrderForm.getOrderserial() + responseOrderForm.getOrdertime(); 
						
						String orderserialSign = Sha1Signer.signSha1(sBuffer);
						// The sign must equal SHA-1 of orderserial followed by ordertime; on a
						// mismatch the chain stops here.
						if(!responseOrderForm.getSign().equals(orderserialSign)){
							//签名校验失败
							ToastUtil.show(context, context.getString(R.string.Online_pay_get_ticket_crush));
							return;
						}
						
						getPayParam();
						
					}else{
						//服务端错误
						ToastUtil.show(context, responseOrderForm.getDesc());
					}
				}else{
					//客户端错误
					ToastUtil.show(context, context.getString(R.string.Online_pay_get_ticket_crush));
				}

				
				break;
			default:
				break;
			}
		}

		/**
		 * Takes userid from the application when its user info is loaded, otherwise from the
		 * stored user in UserDao. The same currentTimeMillis value goes into both the signed
		 * string and the task.
		 */
		private void getPayParam() {
			
			if (mGetPayparamHandler == null) {
				mGetPayparamHandler = new GetPayparamHandler(context);
			}

			int userid;
			if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
				userid = OnlineEducationApplication.mApplication.getUseId();
			} else {
				UserDao userDao = new UserDao(context);
				userid = userDao.getUser().getUserid();
			}
			long currentTimeMillis = System.currentTimeMillis();
			
			String sBuffer="" + responseOrderForm.getOrderserial() + currentTimeMillis + userid;
			
			
			String sign = Sha1Signer.signSha1(sBuffer);
			PayParamTask payParamTask = new PayParamTask(OnlineEducationApplication.mApplication.getApplicationContext(), 
					userid, responseOrderForm.getOrderserial(), currentTimeMillis, sign);
			payParamTask.execute(mGetPayparamHandler);

		}

	}
	

	
        /**
         * Unlike setDate, this sets the text with no null or empty check.
         */
        public void setOnlineName(String name){
                onlinename.setText(name);
        }
     
	/**
	 * Callbacks read this field when a result arrives, so whichever listener is set at that moment
	 * receives it.
	 */
	public void setOnApiPayStateListener(ApiPayStateListener l) {
		mApiPayStateListener = l;
	}
	
	/**
	 * 请求订单号处理类
	 *
	 */
	@SuppressLint("HandlerLeak")
	class WAddPreorderHandler extends BaseHandler {

		public WAddPreorderHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100005:
				//服务器返回错误
				ToastUtil.show(context, "" + msg.obj);
				break;
			case 100006:
				ToastUtil.show(context, context.getString(R.string.Online_pay_get_ticket_crush));
				break;
			case 100055:
				responseOrderForm = (ResponseOrderForm) msg.obj;
				if(responseOrderForm != null){
					//signSha1 校验
					String sBuffer = "" + responseOrderForm.getOrderserial() + responseOrderForm.getOrdertime(); 
					String orderserialSign = Sha1Signer.signSha1(sBuffer);
					if(!responseOrderForm.getSign().equals(orderserialSign)){
						//签名校验失败
						ToastUtil.show(context, context.getString(R.string.Online_pay_get_ticket_crush));
						return;
					}
					
					getParams();
					
				}else{
					//客户端错误
					ToastUtil.show(context, context.getString(R.string.Online_pay_get_ticket_crush));
				}
				break;
			default:
				break;
			}
		}

		/**
		 * userid always comes from getUseId here, with no UserDao fallback, and is used in both
		 * the signed string and the task.
		 */
		private void getParams() {
			
			if (mGetWPayparamHandler == null) {
				mGetWPayparamHandler = new GetWPayparamHandler(context);
			}
			
			long currentTimeMillis = System.currentTimeMillis();
			
			String sBuffer="" + responseOrderForm.getOrderserial() + currentTimeMillis + 
					OnlineEducationApplication.mApplication.getUseId();
			String sign = Sha1Signer.signSha1(sBuffer);
			
			WeiXinParamTask wParamTask = new WeiXinParamTask(
					OnlineEducationApplication.mApplication.getApplicationContext(), 
					OnlineEducationApplication.mApplication.getUseId(),
					responseOrderForm.getOrderserial(), currentTimeMillis, sign);
			wParamTask.execute(mGetWPayparamHandler);
			
			
		}
	

	}

	/**
	 * The Alipay path can call all three methods; the WeiXin result handler calls only paySuccess
	 * and payFailed.
	 */
	public interface ApiPayStateListener {
		
		void paySuccess();
		
		void payFailed();
		/**
		 * 支付结果确认中
		 */
		void payIng();

	}
	
}
