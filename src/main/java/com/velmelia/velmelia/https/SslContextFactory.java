/*
 * Builds a TLS SSLContext that trusts the server certificates held in a BKS keystore bundled as a
 * raw resource. getSslSocket loads that keystore and uses it to initialize an X509 trust manager
 * factory. It then sets up the context with the resulting trust managers and no client keys.
 * Failures are logged rather than thrown.
 */
package com.velmelia.velmelia.https;

import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseApplication;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SslContextFactory {
    private static final String CLIENT_AGREEMENT = "TLS"; //使用协议
    private static final String CLIENT_TRUST_KEYSTORE = "BKS";//使用BouncyCastle仓库，可以通过导入多种编码类型的证书
    private static final String CLIENT_TRUST_MANAGER= "X509";
    private static final String CLIENT_TRUST_PASSWORD = "KEYSTORE_PASSWORD";//keytool keystore 密码
    SSLContext sslContext = null;
    public SSLContext getSslSocket() {
        try {
            sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(CLIENT_TRUST_MANAGER);//设置信任证书
            KeyStore keyStore = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);//加载keyStore对象
            InputStream ins = BaseApplication.getInstance().getResources().openRawResource(R.raw.velmelia);//客户端信任的服务器端证书
            try {
                keyStore.load(ins, CLIENT_TRUST_PASSWORD.toCharArray());//加载证书
            } finally {
                // Closed in finally so the resource stream is released even when load fails on a
                // wrong password or bad format.
                ins.close();
            }

            trustManagerFactory.init(keyStore);
            // Null key managers mean no client certificate is offered; a null SecureRandom makes
            // the context use its default source.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (Exception e) {
            KLog.a("SslContextFactory",e.getMessage());
        }
        return sslContext;
    }
}
