/*
 * Handles touches on the register screen by view ID: back (9), privacy agreement (51), SMS code
 * (66), user agreement (71) and register (72). Each view shows a _sel image on press and its
 * normal image on release. The release then either finishes the screen, fills and opens the shared
 * agreement popup, checks the phone field before requesting an SMS code (request 1), or validates
 * the whole form before requesting registration (request 2). All views, flags and the image loader
 * belong to the register activity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.brilavia.ui.BrilaviaNextRegisterActivity;

/**
 * 注册界面的触摸监听：返回、隐私协议、获取验证码、使用协议和注册按钮
 */

public class RegisterTouchListener implements View.OnTouchListener{
	
	final BrilaviaNextRegisterActivity registerActivity ;
	public RegisterTouchListener(BrilaviaNextRegisterActivity registerActivity){
		
		this.registerActivity = registerActivity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)

	{	
		// Stays false except for the two agreement views, where it takes the back button's
		// onTouchEvent result; a true result consumes the event for the touched view.
		boolean r = false;
		String word ;
		switch(v.getId())
		
		{
			case 9:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					registerActivity.backButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path+"a00000back_sel"));//返回
				}	
				else if(event.getAction()==MotionEvent.ACTION_UP){
					
					registerActivity.backButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path+"a00000back"));
					registerActivity.hideSysKeyboard();///隐藏键盘
					System.gc();
					registerActivity.finish();
					
				}
				break;
		
			case 51:  //隐私协议按钮被触发
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					registerActivity.privacaAgreementView.setBackgroundDrawable(registerActivity.picture.loadDrawable(registerActivity, registerActivity.path + "a00000input_top3_sel"));//隐私协议
				}
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					registerActivity.privacaAgreementView.setBackgroundDrawable(registerActivity.picture.loadDrawable(registerActivity, registerActivity.path + "a00000input_top3"));//隐私协议
					// The popup is opened first, then one shared set of title image, title text,
					// body and OK image is filled with the privacy texts. Case 71 fills the same
					// views with the usage texts, so the content shown is whichever was opened
					// last.
					registerActivity.showAgreementPopupWindow(registerActivity, registerActivity.privacaAgreementView);//显示协议窗口
					registerActivity.titleImage.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path+ "a00000title_06"));
					registerActivity.agreementTitleView.setText(TextResources.privacyAgreementTitle);
					// The body text comes from a new TextResources instance, while the title is a
					// static field.
					registerActivity.agreementContentView.setText(new TextResources().privacyAgreementText);//设置内容
					registerActivity.agreementButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path+ "a00000ok2"));
				}
				// This runs for every action, not only release, so down and move events also go to
				// the back button's handler.
				r = registerActivity.backButton.onTouchEvent(event);
				break;	
			case 66:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					registerActivity.authCodeButton.setBackgroundDrawable(registerActivity.picture.loadDrawable(registerActivity, registerActivity.path+"a00000hqyzmbtn_sel"));//获取短信验证码
				}	
				else if(event.getAction()==MotionEvent.ACTION_UP){
				    registerActivity.authCodeButton.setBackgroundDrawable(registerActivity.picture.loadDrawable(registerActivity, registerActivity.path+"a00000hqyzmbtn"));//短信验证码
			      
					// Only a trimmed length of exactly 11 is required before request 1 is sent.
					// For example, ten characters plus a trailing space trims to 10 and shows the
					// error popup.
					if(registerActivity.userNameView.getText().toString().trim().length()!=11)
					{
						
						registerActivity.showErrorPopupWindow(registerActivity, v);//显示用户名提示
						registerActivity.errorTitleView.setText("获取失败");
						registerActivity.errorButton.setImageBitmap(registerActivity.picture.loadBitmap(this.registerActivity, registerActivity.path+"a00000ok"));
	                    registerActivity.errorMessageView.setText("请输入11位全数字的手机号码!");
	                    
					}else{
						registerActivity.request(v, "获取短信验证码", "请稍后……", 1);
						}
					
					
				}	
				break;
			case 71: //使用协议按钮被触发
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					registerActivity.userAgreementView.setBackgroundDrawable(registerActivity.picture.loadDrawable(registerActivity, registerActivity.path + "a00000input_top2_sel"));//使用协议
				}	
				else if(event.getAction()==MotionEvent.ACTION_UP){
					registerActivity.userAgreementView.setBackgroundDrawable(registerActivity.picture.loadDrawable(registerActivity, registerActivity.path + "a00000input_top2"));
			        registerActivity.showAgreementPopupWindow(registerActivity, registerActivity.userAgreementView);//显示协议窗口
				    registerActivity.titleImage.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path+ "a00000title_05"));
					registerActivity.agreementTitleView.setText(TextResources.userAgreementTitle);
					registerActivity.agreementContentView.setText(new TextResources().noticeText);//设置内容
					registerActivity.agreementButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path+ "a00000ok2"));
                    
                }
				r = registerActivity.backButton.onTouchEvent(event);
				break;
			case 72:
				// The trimmed password is read on every event but used only by the release checks
				// below.
				word = registerActivity.passwordView.getText().toString().trim();
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					registerActivity.registerButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path+"a00000register2_sel"));//注册
				}	
				else if(event.getAction()==MotionEvent.ACTION_UP){
					registerActivity.registerButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path+"a00000register2"));//注册
					// The checks stop at the first failure, in this order: phone length 11,
					// password rules, password equal to its confirmation after trimming, isSMS
					// set, a six-character trimmed code, and the accept toggle checked. Request 2
					// is sent only when all of them pass.
					if(registerActivity.userNameView.getText().toString().trim().length()!=11)
					{
						registerActivity.showErrorPopupWindow(registerActivity, v);//显示错误
						registerActivity.errorTitleView.setText("注册失败");
						registerActivity.errorButton.setImageBitmap(registerActivity.picture.loadBitmap(this.registerActivity, registerActivity.path + "a00000ok"));
						registerActivity.errorMessageView.setText("请输入11位全数字的手机号码!");

					} else if (!ResourcePaths.isLengthValid(word) || ResourcePaths.isAllDigits(word) || ResourcePaths.isAllLetters(word)){
						registerActivity.showErrorPopupWindow(registerActivity, v);//显示错误
						registerActivity.errorTitleView.setText("注册失败");
						registerActivity.errorButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path + "a00000ok"));
						registerActivity.errorMessageView.setText("密码必须由8位及以上的英文字母、数字和字符组成，英文字母区分大小写!");
					}else if(!(registerActivity.passwordView.getText().toString().trim().equals(registerActivity.repasswordView.getText().toString().trim())))
					{		
						registerActivity.showErrorPopupWindow(registerActivity, v);
						registerActivity.errorTitleView.setText("注册失败");
						registerActivity.errorButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path + "a00000ok"));
                        registerActivity.errorMessageView.setText("密码与确认密码不一致，请重新输入!");
                        
					} else if (!registerActivity.isSMS){
						Toast.makeText(registerActivity, "请获取并输入短信验证码", Toast.LENGTH_SHORT).show();
					} else if (registerActivity.authCodeEdit.getText().toString().trim().length() != 6) {
						registerActivity.showErrorPopupWindow(registerActivity, v);
						registerActivity.errorTitleView.setText("注册失败");
						registerActivity.errorButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path + "a00000ok"));
						registerActivity.errorMessageView.setText("请输入6位的数字验证码!");
					} else if(!registerActivity.acceptToggleButton.isChecked()){
						registerActivity.showErrorPopupWindow(registerActivity, v);
						registerActivity.errorTitleView.setText("注册失败");
						registerActivity.errorButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path + "a00000ok"));
						registerActivity.errorMessageView.setText("请阅读并接受相关的协议!");
					}else{
						registerActivity.request(v, "注册", "请稍后……", 2);
					}
				}
			    break;

		 }

		// For IDs 9, 66 and 72 and for unknown IDs this is false, which keeps the view's default
		// touch handling.
		return r;
		 
	}
}
