/*
 * Lets the signed-in user change their password. onClick validates three fields, then
 * ChangePassword sends the current and new password with the user id from MyApplication.userInfo.
 * On a success code the new password replaces the one held in memory and in VoSaveSpUtil, the
 * fields are cleared and the screen closes. Otherwise the server's message is shown.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;
import com.utils.StringUtils;
import com.vo.utils.VoSaveSpUtil;

import gs.common.parser.GsParser;

import org.codehaus.jettison.json.JSONObject;

public class UpdatePassWordActivity extends Activity implements
		View.OnClickListener {
  Context context;
  EditText currentPassword,newPassword,confirmPassword;
  private ImageView center;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    setContentView(R.layout.activity_updatepassword);
    
    center = (ImageView) findViewById(R.id.imageViewCenter);
    center.setImageResource(R.drawable.word_wmbc);
    
    currentPassword = (EditText) findViewById(R.id.editText1);
    newPassword = (EditText) findViewById(R.id.editText2);
    confirmPassword = (EditText) findViewById(R.id.editText3);
    
    findViewById(R.id.button1).setOnClickListener(this);
  }
  
  @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			String currentPwd = currentPassword.getText().toString().trim();
			// Each failed check returns from onClick directly, so the rest of the case is skipped
			// and nothing is sent.
			if (StringUtils.isEmpty(currentPwd)) {
  		  Toast.makeText(this, "请填写必要数据", Toast.LENGTH_SHORT).show();
  		  return;
			}
			
			String newPwd = newPassword.getText().toString().trim();
			if (StringUtils.isEmpty(newPwd)) {
  		  Toast.makeText(this, "请填写必要数据", Toast.LENGTH_SHORT).show();
  		  return;
			}
			
			String confirmPwd = confirmPassword.getText().toString().trim();
			if (StringUtils.isEmpty(confirmPwd)) {
  		  Toast.makeText(this, "请填写必要数据", Toast.LENGTH_SHORT).show();
  		  return;
			}
			
			// Only the new password and its confirmation are compared; the current password is
			// only checked for emptiness and then sent along.
			if (!StringUtils.isEqual(newPwd, confirmPwd)) {
  		  Toast.makeText(this, "新密码不一致", Toast.LENGTH_SHORT).show();
  		  return;
			}
			ChangePassword(v, currentPwd, newPwd);
			break;
		default:
			// Any view other than button1 that uses this listener closes the screen; onCreate
			// registers only button1.
			finish();
			break;
		}
	}
	
	private void ChangePassword(View view, final String currentPwd,
			final String newPwd) {
		HttpTask task = new HttpTask(context, false) {
			@Override
			public void onPostResult() {
				GsParser tempParser = new GsParser() {
					@Override
					protected void parseData(JSONObject json) throws Exception {

					}
				};
				tempParser.parse(result_content);

				if (tempParser.code != GsParser.EC_SUCC)
					Toast.makeText(UpdatePassWordActivity.this.context, tempParser.message, Toast.LENGTH_SHORT)
							.show();
				else {
					// newPwd is final so that the anonymous task can still read it once the reply
					// arrives.
					MyApplication.userInfo.gu_password = newPwd;
					VoSaveSpUtil.put("gu_password",
							MyApplication.userInfo.gu_password);
					// Clearing the fields before finish leaves no typed passwords in the views.
					currentPassword.setText("");
					newPassword.setText("");
					confirmPassword.setText("");
					Toast.makeText(UpdatePassWordActivity.this.context, "成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		};
		if (view != null)
			task.useView = view;

		// gu_id is read from the shared user info, so this screen relies on a user already being
		// loaded there.
		task.addParam("userId", String.valueOf(MyApplication.userInfo.gu_id));
		task.addParam("currentPwd", currentPwd);
		task.addParam("newPwd", newPwd);

		task.url = "http://service.example:8080/service/UserCenter/ChangePassword.au";
		task.execute();
	}
}
