/*
 * Collects an account, a real name and a password typed twice, checks them on the device, then
 * sends a registration request. onClick validates the fields in a fixed order and calls Register
 * only when all of them pass. Register builds an HttpTask whose onPostResult parses the reply. On
 * a success code it records the new login name and password in MyApplication.userInfo and
 * VoSaveSpUtil, then closes the screen; otherwise it shows the server's message.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.content.Context;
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
import com.utils.StringUtils;
import com.vo.utils.VoSaveSpUtil;

import gs.common.parser.GsParser;

import org.codehaus.jettison.json.JSONObject;

public class RegisterActivity extends Activity implements View.OnClickListener {
	private Context context;

	private ImageView center;
	private ImageButton left;

	private Button btnRegister;

	private EditText account;
	private EditText trueName;
	private EditText password;
	private EditText rePassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_register);

		center = (ImageView) findViewById(R.id.imageViewCenter);
		center.setImageResource(R.drawable.word_wmbc);

		left = (ImageButton) findViewById(R.id.imageButtonLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

		account = (EditText) findViewById(R.id.editText1);
		trueName = (EditText) findViewById(R.id.editText2);
		password = (EditText) findViewById(R.id.editText3);
		rePassword = (EditText) findViewById(R.id.editText4);

		btnRegister = (Button) findViewById(R.id.button1);
		btnRegister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String _account;
		String _truename;
		String _password;
		String _rePassword;
		switch (v.getId()) {
		case R.id.imageButtonLeft:
			finish();
			break;
		case R.id.button1:
			// Fields are checked one at a time in screen order, so only the first empty one is
			// reported; each value is trimmed, so input of only spaces counts as empty.
			_account = account.getText().toString().trim();
			if (StringUtils.isEmpty(_account))
				Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
			else {
				_truename = trueName.getText().toString().trim();
				if (StringUtils.isEmpty(_truename))
					Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show();
				else {
					_password = password.getText().toString().trim();
					if (StringUtils.isEmpty(_password))
						Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
					else {
						_rePassword = rePassword.getText().toString().trim();
						// An empty confirmation shows the same prompt as an empty password, and
						// the equality check runs only once both are filled.
						if (StringUtils.isEmpty(_rePassword))
							Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
						else if (!StringUtils.isEqual(_password, _rePassword))
							Toast.makeText(context, "密码不一致", Toast.LENGTH_SHORT).show();
						else
							Register(v, _account, _password, _truename);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void Register(View view, final String user, final String pass, String name) {
		HttpTask task = new HttpTask(context, true) {
			@Override
			public void onPostResult() {
				// parseData is left empty because only the code and message filled in by
				// GsParser.parse are read below.
				GsParser tempParser = new GsParser() {
					@Override
					protected void parseData(JSONObject json) throws Exception {
					}
				};
				tempParser.parse(result_content);

				if (tempParser.code != GsParser.EC_SUCC)
					Toast.makeText(RegisterActivity.this.context, tempParser.message, Toast.LENGTH_SHORT).show();
				else {
					// Writing both the in-memory user info and the saved preferences keeps the two
					// copies of the login name and password in step.
					MyApplication.userInfo.gu_login_name = user;
					MyApplication.userInfo.gu_password = pass;
					VoSaveSpUtil.put("gu_login_name", user);
					VoSaveSpUtil.put("gu_password", pass);
					Toast.makeText(RegisterActivity.this.context, "注册成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		};
		// onClick passes the clicked button as view, so on that path it is never null.
		if (view != null)
			task.useView = view;

		task.addParam("loginName", user);
		task.addParam("password", pass);
		// userType and sex are always sent as "0"; the form has no input for them.
		task.addParam("userType", "0");
		task.addParam("realName", name);
		task.addParam("sex", "0");
		task.url = "http://service.example:8080/service/UserCenter/Register.au";
		task.execute();
	}
}
