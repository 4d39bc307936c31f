/*
 * Shows a simple dialog with an optional title, message, OK button and Cancel button. Callers fill
 * a Builder with text and listeners and call build, and the dialog keeps that builder. When the
 * dialog is first created, onCreate inflates the common layout, hides all four views, then shows
 * and fills only those whose text is non-empty. Because the builder is read only in onCreate,
 * changes made to it after build but before the dialog is first created still take effect. The two
 * buttons get PositiveButtonClickListener and NegativeButtonClickListener instances built from
 * this dialog.
 */
package kr.priterex.app.richcarplanner.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.rcp.core.ui.common.dialog.NegativeButtonClickListener;
import app.rcp.core.ui.common.dialog.PositiveButtonClickListener;

import kr.priterex.app.richcarplanner.R;

/**
 **************************************
 * Message / OK, Cancel Button 만 있는기본 다이얼로그
 **************************************
 */
public class CommonDialog extends Dialog
{
	/**
	 * Holds all the text the dialog shows; it is read when onCreate runs.
	 */
	public Builder builder;


	/**********************************
	 * 다이얼로그 빌더 - Message/Ok/Cancel 버튼 있는 다이얼로그 생성
	 **********************************
	 */
	public static class Builder
	{
		public Context context;

		public CharSequence title;
		public CharSequence message;
		public CharSequence positiveText;
		public CharSequence negativeText;

		public DialogInterface.OnClickListener positiveListener;
		public DialogInterface.OnClickListener negativeListener;


		public Builder(Context context)
		{
			this.context = context;
		}


		public Builder setTitle(CharSequence title)
		{
			this.title = title;
			return this;
		}


		/**
		 * Resolves the string resource at once through the context given to the constructor, so
		 * later locale changes do not alter the stored text.
		 */
		public Builder setTitle(@StringRes int title)
		{
			this.title = context.getText(title);
			return this;
		}


		public Builder setMessage(CharSequence message)
		{
			this.message = message;
			return this;
		}


		public Builder setMessage(@StringRes int message)
		{
			this.message = context.getText(message);
			return this;
		}


		/**
		 * Null or empty text leaves the OK button hidden, whatever listener is passed.
		 */
		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener)
		{
			positiveText = text;
			positiveListener = listener;
			return this;
		}


		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener)
		{
			negativeText = text;
			negativeListener = listener;
			return this;
		}


		public CommonDialog build()
		{
			return new CommonDialog(this);
		}
	}


	/**********************************
	 * CommonDialog 생성자
	 *
	 * @param builder 빌더에서 만들어 전달한다.
	 **********************************
	 */
	public CommonDialog(Builder builder)
	{
		// The dialog takes its context from the builder.
		super(builder.context);

		this.builder = builder;
	}


	/**********************************
	 * Dialog 생성
	 *
	 * @param savedInstanceState 백그라운드에서 리소스부족으로 종료됬을 때, 기기 회전으로 다이얼로그를 닫아야할때 저장된정보
	 **********************************
	 */
	@Override
	public
	void
	onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The title bar must be removed before setContentView, because requesting a window feature
		// after the content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_common);


		TextView titleView = findViewById(R.id.tv_dialog_title);
		TextView messageView = findViewById(R.id.tv_dialog_msg);
		Button buttonPositive = findViewById(R.id.btn_ok);
		Button buttonNegative = findViewById(R.id.btn_cancel);

		// Every part starts hidden so that only parts with text appear; for example, a builder
		// with only a message and OK text shows those two views and leaves the title and Cancel
		// hidden.
		titleView.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		buttonPositive.setVisibility(View.GONE);
		buttonNegative.setVisibility(View.GONE);

		// TextUtils.isEmpty treats null and the empty string alike, so either keeps the view
		// hidden.
		if (!TextUtils.isEmpty(builder.title))
		{
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(builder.title);
		}
		if (!TextUtils.isEmpty(builder.message))
		{
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(builder.message);
		}

		if (!TextUtils.isEmpty(builder.positiveText))
		{
			buttonPositive.setVisibility(View.VISIBLE);
			buttonPositive.setText(builder.positiveText);
			buttonPositive.setOnClickListener(new PositiveButtonClickListener(this));
		}

		if (!TextUtils.isEmpty(builder.negativeText))
		{
			buttonNegative.setVisibility(View.VISIBLE);
			buttonNegative.setText(builder.negativeText);
			buttonNegative.setOnClickListener(new NegativeButtonClickListener(this));
		}
	}
}
