/*
 * Builds one Retrofit on a shared OkHttpClient and hands out API proxies from it. Each request
 * passes an interceptor that reads the saved enterprise type and picks the matching login token.
 * That interceptor adds the token and the app version code as headers. A 401 reply for any address
 * other than the logout one is posted on the default EventBus. getInstance creates the manager
 * lazily, and createReq or getDefaultReq turn an interface into a proxy backed by that client.
 */
package com.velmelia.velmelia.https;

import android.content.Context;
import android.text.TextUtils;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.Utils;
import com.velmelia.velmelia.https.progressmanager.ProgressManager;
import com.velmelia.velmelia.utils.AppUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.LenientGsonConverterFactory;

public class RetrofitManager {

	/**
	 * Created on the first getInstance call; the method is synchronized so concurrent first calls
	 * do not each create one.
	 */
	private static RetrofitManager mRetrofitManager;
	private Retrofit mRetrofit;

	/*构造方法*/
	public RetrofitManager() {
		initRetrofit();
	}
	/*获取单例对象*/
	public static synchronized RetrofitManager getInstance() {
		if(mRetrofitManager == null)
			mRetrofitManager = new RetrofitManager();
		return mRetrofitManager;
	}

	/*初始化Retrofit*/
	private void initRetrofit() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();

				Context context = Utils.getContext();
				String token1 = "";
				// The enterprise type selects the token: "c" reads the C token, "b" the B token,
				// and any other or empty value leaves token1 empty.
				String enterpriseType = (String) SPUtil.get(context, "enterprise", "");
				KLog.a("enterpriseType:" + enterpriseType);

				if(!TextUtils.isEmpty(enterpriseType) && "c".equals(enterpriseType)) {
					token1 = AppUtils.getCToken(Utils.getContext());
				} else if(!TextUtils.isEmpty(enterpriseType) && "b".equals(enterpriseType)) {
					token1 = AppUtils.getBToken(Utils.getContext());
				}
				int version = FraCommUtil.getVersionCode(Utils.getContext());

				String versionStr = String.valueOf(version);
				KLog.a("version:" + versionStr);

				Request.Builder newBuilder = request.newBuilder()
						.addHeader("Content-Type", "application/json;charset=UTF-8");

				// With no token, the Authorization header is still sent, but with an empty value.
				newBuilder.addHeader("Authorization", TextUtils.isEmpty(token1) ? "" : "Bearer " + token1);
				newBuilder.addHeader("version", TextUtils.isEmpty(versionStr) ? "" : versionStr);
				request = newBuilder.build();

				// Taken from the rebuilt request, so the comparison below uses the exact address
				// that was sent.
				String url = request.url().toString();

				Response response = chain.proceed(request);
				// A 401 is reported only when an enterprise type is stored; the response itself is
				// returned unchanged in every case.
				if(response != null && response.code() == 401) {
					if ("https://app.example/oauth/nlogout".equals(url)) {
						KLog.a("url11:" + url);
					} else {
							KLog.a("enterpriseType:" + enterpriseType);

							if (!TextUtils.isEmpty(enterpriseType)) {
								if ("c".equals(enterpriseType)) {
									EventBus.getDefault().post(new NetUtils.MessageEvent(RetrofitManager.class.getSimpleName(), 401));
								} else {
									EventBus.getDefault().post(new NetUtils.MessageEvent(RetrofitManager.class.getSimpleName(), 401));
								}
							}

					}
				}
				return response;
			}
		});
		// Added after the header interceptor, so ServerSetting receives the request that already
		// carries the added headers.
		builder.addInterceptor(new ServerSetting());

		// Connect, read and write each get a 15-second limit.
		builder.connectTimeout(15, TimeUnit.SECONDS);
		builder.readTimeout(15, TimeUnit.SECONDS);
		builder.writeTimeout(15, TimeUnit.SECONDS);
		// 设置是否自动重连
		builder.retryOnConnectionFailure(true);

		// ProgressManager wraps the builder before build, so anything it adds is part of the one
		// client that every proxy uses.
		OkHttpClient okHttpClient = ProgressManager.getInstance().with(builder).build();
		mRetrofit = new Retrofit.Builder()
				.addConverterFactory(LenientGsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.client(okHttpClient)
				.baseUrl("https://app.example/")
				.build();
	}

	/**
	 * 通过反射创建接口方法
	 */
	public <T> T createReq(Class<T> reqServer) {
		// Retrofit builds a proxy for the interface, and every such proxy shares mRetrofit's
		// client, lenient Gson converter and RxJava call adapter.
		return mRetrofit.create(reqServer);
	}

	public ApiService getDefaultReq() {
		return this.createReq(ApiService.class);
	}
}
