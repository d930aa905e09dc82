/*
 * Signs a user in either with an account and password or through WeChat, then stores the profile
 * in MyApplication.userInfo and in preferences and closes. Login posts the typed credentials. For
 * WeChat, the button starts auth, and onResume later finds the auth response on WXUtils, exchanges
 * its code in the background and calls LoginWx. Both callbacks copy the same profile fields and
 * set login_type, which onResume reads to decide whether to prefill the form.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;
import com.android.share.WXUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.utils.StringUtils;
import com.vo.utils.VoSaveSpUtil;

import gs.common.parser.GsParser;
import gs.common.parser.usercenter.LoginParser;

import java.io.File;
import java.io.FileOutputStream;

public class LoginActivity extends Activity implements View.OnClickListener {

    private Context context;

    // 左侧按钮
    private ImageButton left;
    // 右侧按钮
    private Button right;
    // 中间图片
    private ImageView center;


    private EditText account;
    private EditText password;
    private Button btnLogin;
    private Button btnWx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_login);
        // ***********标题界面
        center = (ImageView) findViewById(R.id.imageViewCenter);
        center.setImageResource(R.drawable.word_wmbc);

        left = (ImageButton) findViewById(R.id.imageButtonLeft);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        right = (Button) findViewById(R.id.buttonRight);
        right.setVisibility(View.VISIBLE);
        right.setText("注册");
        right.setOnClickListener(this);

        account = (EditText) findViewById(R.id.editText1);
        password = (EditText) findViewById(R.id.editText2);

        btnLogin = (Button) findViewById(R.id.button1);
        btnWx = (Button) findViewById(R.id.button2);

        btnLogin.setOnClickListener(this);
        btnWx.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // login_type 0 marks an account login, so the saved name and password are filled in. After
        // a WeChat login (1) the fields are left as they are.
        if (MyApplication.userInfo.login_type == 0) {
            account.setText(MyApplication.userInfo.gu_login_name);
            password.setText(MyApplication.userInfo.gu_password);
        }

        // 检查获取到的code
        final WXUtils api = WXUtils.getInstance(context);
        // Runs when WXUtils holds a response of type 1, which is how a return from the WeChat auth
        // started by button2 is picked up.
        if (api.sendAuthResp != null && api.sendAuthResp.getType() == 1) {
            AsyncTask<Integer, Integer, Object> task = new AsyncTask<Integer, Integer, Object>() {
                @Override
                protected Object doInBackground(Integer... params) {
                    // getAccessToken runs in doInBackground, off the main thread. sendAuthResp is
                    // cleared so a later resume does not repeat the exchange.
                    api.getAccessToken(((SendAuth.Resp) api.sendAuthResp).code);
                    api.sendAuthResp = null;
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);

                    // onPostExecute runs on the main thread, so the HttpTask is started from
                    // there, using the openid, nickname and avatar that the exchange stored on
                    // api.
                    LoginWx(btnWx, api.user_openid, api.nickname, api.headimgurl);
                }
            };
            task.execute(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonLeft:
                finish();
                break;
            case R.id.buttonRight:
                Intent register = new Intent(context, RegisterActivity.class);
                startActivity(register);
                break;
            case R.id.button1:
                String user = account.getText().toString().trim();
                // Inputs are trimmed before the emptiness checks. Each failed check shows a toast
                // and skips the request.
                if (StringUtils.isEmpty(user)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    break;
                }
                String pass = password.getText().toString().trim();
                if (StringUtils.isEmpty(pass)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    break;
                }

                Login(v, user, pass);
                break;
            case R.id.button2:
                WXUtils api = WXUtils.getInstance(getBaseContext());
                api.auth();
                break;
        }
    }

    /**
     * On success the entered password is kept in memory and in preferences. The listed profile
     * fields are copied from the parsed user and persisted under the same key list, login_type
     * becomes 0 and the screen closes. On failure only the server message is shown.
     */
    private void Login(View v, final String user, final String pass) {
        HttpTask task = new HttpTask(context, true) {
            @Override
            public void onPostResult() {
                LoginParser tempParser = new LoginParser();
                tempParser.parse(result_content);
                if (tempParser.code != GsParser.EC_SUCC) {
                    Toast.makeText(context, tempParser.message, Toast.LENGTH_SHORT).show();
                } else {
                    MyApplication.userInfo.gu_password = pass;// 登录成功

                    VoSaveSpUtil.put("gu_password", MyApplication.userInfo.gu_password);
                    // The same field list is used in LoginWx, so both login paths fill and persist
                    // the same keys.
                    String strs = "gu_id,gu_type,gu_avatar,"
                            + "gu_login_name,gu_real_name,gu_bcode,"
                            + "gu_mobile,gu_gender";
                    MyApplication.userInfo.setValues(tempParser.user, strs);
                    VoSaveSpUtil.puts(MyApplication.userInfo, strs);
                    MyApplication.userInfo.login_type = 0;
                    finish();
                }
            }
        };
        if (v != null)
            task.useView = v;
        task.addParam("userId", user);
        task.addParam("password", pass);
        task.addParam("loginType", "1");
        task.url = "http://api.example:8080/service/UserCenter/Login.au";
        task.execute();
    }

    private void LoginWx(View v, String openId, String userName, String avatar) {
        HttpTask task = new HttpTask(context, true) {
            @Override
            public void onPostResult() {
                LoginParser tempParser = new LoginParser();
                tempParser.parse(result_content);
                if (tempParser.code != GsParser.EC_SUCC) {
                    Toast.makeText(context, tempParser.message, Toast.LENGTH_SHORT).show();
                } else {
                    String strs = "gu_id,gu_type,gu_avatar,"
                            + "gu_login_name,gu_real_name,gu_bcode,"
                            + "gu_mobile,gu_gender";
                    MyApplication.userInfo.setValues(tempParser.user, strs);
                    VoSaveSpUtil.puts(MyApplication.userInfo, strs);
                    // After the server profile is copied, the stored login name and password are
                    // blanked, and login_type 1 keeps onResume from filling the form.
                    VoSaveSpUtil.put("gu_login_name", "");

                    MyApplication.userInfo.gu_password = "";
                    VoSaveSpUtil.put("gu_password", MyApplication.userInfo.gu_password);
                    MyApplication.userInfo.login_type = 1;// 微信
                    finish();
                }
            }
        };
        if (v != null)
            task.useView = v;
        task.addParam("openid", openId);
        task.addParam("userName", userName);
        task.addParam("avatar", avatar);
        task.url = "http://api.example:8080/service/UserCenter/LoginWx.au";
        task.execute();
    }

    /**
     * Writes message only when fileName does not exist yet; an existing file is left untouched.
     * getBytes uses the platform default charset.
     */
    public void saveFile(String fileName, String message) {
        File file = new File(fileName);
        // 如果文件不存在
        if (!file.exists()) {
            try (FileOutputStream fout = new FileOutputStream(file)) {
                byte[] bytes = message.getBytes();
                fout.write(bytes);
                fout.flush();
            } catch (Exception e) {
                // Any write error is printed and the method returns normally, so callers get no
                // sign of failure.
                e.printStackTrace();
            }
        }
    }
}
