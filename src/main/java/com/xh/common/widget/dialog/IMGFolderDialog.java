/*
 * Full-screen bottom dialog listing image folders in a RecyclerView through IMGImageFolderAdapter.
 * Callers bind a folder list, which also sizes the list through a layout manager built for that
 * count, and set a click listener that the adapter holds. show plays a slide-in animation on the
 * list and refreshes the adapter. dismiss plays a slide-out on the root view and closes the dialog
 * only after a 300 ms delay. A private decoration draws a divider under each visible row except
 * the last.
 */
package com.xh.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.entity.IMGImageFolderEntity;
import com.xh.common.util.ScreenUtils;
import com.xh.image.R;
import com.xh.image.code.adapter.IMGImageFolderAdapter;
import com.xh.image.code.callback.IMGOnFolderItemClickListener;

import java.util.List;

public class IMGFolderDialog extends Dialog {
	
	private Context context;
	private View window;
	private RecyclerView recyclerView;
	private IMGImageFolderAdapter adapter;

	public IMGFolderDialog(Context context) {
		super(context, R.style.IMGWindowStyle);
		this.context = context;
		window = LayoutInflater.from(context).inflate(R.layout.img_layout_folder_window, null);
		setContentView(window);
		// Makes the window screen-sized and anchored to the bottom. Any exception here is printed,
		// and the window keeps its default attributes.
		try {
			WindowManager.LayoutParams wl = getWindow().getAttributes();
			wl.width = ScreenUtils.getScreenWidth(context);
			wl.height = ScreenUtils.getScreenHeight(context);
			wl.gravity = Gravity.BOTTOM;
			getWindow().setAttributes(wl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setCanceledOnTouchOutside(true);
		initView();
	}
	
	private void initView() {
		adapter = new IMGImageFolderAdapter(context);
		recyclerView = window.findViewById(R.id.folder_list);
		recyclerView.addItemDecoration(new ItemDivider());
	}
	
	public void bindFolder(List<IMGImageFolderEntity> folderList) {
		// A new layout manager is made on each call so its row count matches this list. The
		// adapter is attached before its data is bound.
		recyclerView.setLayoutManager(new MyLinearLayoutManager(context, folderList.size()));
		recyclerView.setAdapter(adapter);
		recyclerView.invalidate();
		adapter.bindFolder(folderList);
	}
	
	public void setOnItemClickListener(IMGOnFolderItemClickListener listener) {
		adapter.setOnItemClickListener(listener);
	}
	
	private class MyLinearLayoutManager extends LinearLayoutManager {
		
		private int count;

		public MyLinearLayoutManager(Context context, int folderCount) {
			super(context);
			count = folderCount;
		}
		
		@Override
		public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
			try {
				int height = 0;
				int width = 0;
				// Measures the first row and uses its height for every row. If this lookup or
				// measuring throws, the catch falls back to normal measuring.
				View view = recycler.getViewForPosition(0);
				if (view != null) {
					measureChild(view, widthSpec, heightSpec);
					width = View.MeasureSpec.getSize(widthSpec);
					height = view.getMeasuredHeight();
				}
				// Height is capped at eight rows, minus one dp for each row counted. Example:
				// three rows of 100 px, if dipToPX gives 6 for 3 dp, make 300 - 6 = 294 px. Twelve
				// rows are treated as eight.
				if (count > 8) {
					setMeasuredDimension(width, (height * 8) - ScreenUtils.dipToPX(context, 8));
				} else {
					setMeasuredDimension(width, (height * count) - ScreenUtils.dipToPX(context, count));
				}
			} catch (Exception e) {
				super.onMeasure(recycler, state, widthSpec, heightSpec);
			}
		}
		
	}
	
	@Override
	public void show() {
		super.show();
		// Runs after super.show so the list is attached when the animation starts. The adapter
		// refresh then redraws any data bound earlier.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.img_up_in);
		recyclerView.startAnimation(animation);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void dismiss() {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.img_down_out);
		window.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		// The real dismiss is posted 300 ms later on the calling thread's looper so the slide-out
		// can play. The animation listener itself takes no action.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				superDismiss();
			}
		}, 300);
	}
	
	private void superDismiss() {
		super.dismiss();
	}
	
	private class ItemDivider extends RecyclerView.ItemDecoration {
		
		private Drawable mDrawable = context.getResources().getDrawable(R.drawable.img_item_divider);
		
		@Override
		public void onDrawOver(Canvas c, RecyclerView parent) {
			final int left = ScreenUtils.dipToPX(parent.getContext(), 16), right = parent.getWidth() - left;
			final int childCount = parent.getChildCount();
			// Stops before the last child so no divider follows the final visible row. Each
			// divider is inset 16 dp on both sides and starts at the child's bottom plus its
			// bottom margin.
			for (int i = 0; i < childCount - 1; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				final int top = child.getBottom() + params.bottomMargin, bottom = top + mDrawable.getIntrinsicHeight();
				mDrawable.setBounds(left, top, right, bottom);
				mDrawable.draw(c);
			}
		}
		
		@Override
		public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
			// Reserves space below every item equal to the divider drawable's intrinsic width.
			outRect.set(0, 0, 0, mDrawable.getIntrinsicWidth());
		}
		
	}

}
