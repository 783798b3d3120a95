/*
 * Wraps a ListView with one header row and one footer row that drive refresh and load-more
 * callbacks. Touches are inspected in dispatchTouchEvent to detect a downward pull that begins
 * while row 0 is visible. Scroll idle at the last row triggers load-more. mRefreshing and mLoading
 * block repeat callbacks until the caller ends each cycle with stopRefresh or stopLoadMore.
 */
package cn.torderix.mobile.shenbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;

/**
 * 分页列表：固定一行头部（下拉或点击刷新）和一行底部（滑到底或点击加载更多）。
 * 头部占列表位置0，所以条目点击的position要减1才是数据下标；头部和底部本身不触发条目点击。
 */
public class PageListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 刷新、加载更多回调
	 */
	public interface OnListViewPullListener {
		void onRefresh();

		void onLoadMore();
	}

	private OnListViewPullListener mListener;
	private TextView mHeaderText;
	private TextView mFooterText;
	private boolean mPullLoadEnable = false;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	// 下拉：按下时的y坐标，-1 表示不在顶部按下
	private float mDownY = -1;
	/**
	 * Pull threshold in pixels. At density 2.0 it is 120, so a finger moving from y=50 to y=200
	 * (150 px) passes it.
	 */
	private int mPullDistance;

	public PageListView(Context context) {
		super(context);
		init(context);
	}

	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 下拉超过60dp松开即刷新
		mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.page_list_header, this, false);
		mHeaderText = (TextView) header.findViewById(R.id.page_list_header_text);
		mHeaderText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startRefresh();
			}
		});
		// Not selectable, so a tap on it never reaches the caller's OnItemClickListener.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.page_list_footer, this, false);
		mFooterText = (TextView) footer.findViewById(R.id.page_list_footer_text);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// 默认不显示，setPullLoadEnable(true)后显示
		mFooterText.setVisibility(View.GONE);
		// Added as non-selectable too, so its row never reaches the caller's OnItemClickListener.
		addFooterView(footer, null, false);

		// A ListView holds one scroll listener, so a later setOnScrollListener call by a caller
		// would replace this one and stop scroll-triggered loading.
		super.setOnScrollListener(this);
	}

	public void setOnListViewPullListener(OnListViewPullListener listener) {
		mListener = listener;
	}

	/**
	 * 是否可以加载更多（显示底部）
	 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 刷新结束，头部恢复
	 */
	public void stopRefresh() {
		mRefreshing = false;
		mHeaderText.setText(R.string.page_list_header_pull);
	}

	/**
	 * 加载更多结束，底部恢复
	 */
	public void stopLoadMore() {
		mLoading = false;
		mFooterText.setText(R.string.page_list_footer_more);
	}

	/**
	 * Ignored while a refresh is in progress; the header keeps the loading text until stopRefresh
	 * resets it.
	 */
	private void startRefresh() {
		if (mRefreshing) {
			return;
		}
		mRefreshing = true;
		mHeaderText.setText(R.string.page_list_header_loading);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Does nothing unless setPullLoadEnable(true) was called, and nothing again until
		// stopLoadMore clears mLoading.
		if (!mPullLoadEnable || mLoading) {
			return;
		}
		mLoading = true;
		mFooterText.setText(R.string.page_list_footer_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	/**
	 * 在dispatchTouchEvent中判断下拉，这样按在头部等可点击的行上也能收到按下事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press made while position 0 (the header) is on screen can start a pull.
			mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY >= 0 && !mRefreshing) {
				mHeaderText.setText(ev.getY() - mDownY > mPullDistance
						? R.string.page_list_header_release
						: R.string.page_list_header_pull);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture never refreshes; it only resets the header text.
			if (mDownY >= 0 && !mRefreshing) {
				if (ev.getAction() == MotionEvent.ACTION_UP
						&& ev.getY() - mDownY > mPullDistance) {
					startRefresh();
				} else {
					mHeaderText.setText(R.string.page_list_header_pull);
				}
			}
			mDownY = -1;
			break;
		}
		// The event always goes on to ListView, so scrolling and row clicks work as usual during a
		// pull.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动停止在最后一行（底部）时加载更多
		if (scrollState == SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
