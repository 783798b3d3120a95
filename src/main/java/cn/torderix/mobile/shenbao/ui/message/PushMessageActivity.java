/*
 * Lists the current user's push messages from a local database, and sends each tap to a web page,
 * a map dialog or an appraisal screen. onCreate marks the stored messages as read, cancels
 * notification 0 and starts a background fetch of newer messages. Every onResume rebuilds the list
 * through initView. The delete dialog, the fetch callback and the adapter all read or replace the
 * shared messageBeans field and then notify the current adapter. The message type decides both
 * what a tap does and whether the row shows an appraise button.
 */
package cn.torderix.mobile.shenbao.ui.message;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.PushMessage;
import cn.torderix.mobile.shenbao.data.db.PushMessageHelper;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.PushMessageBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.WebCommonActivity;
import cn.torderix.mobile.shenbao.view.MapDialog;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PushMessageActivity extends BaseActivity {

    private ListView lv_message;
    /**
     * Date-only pattern used in each row title; the time of day is dropped.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private PushMessageHelper pmh;
    private LayoutInflater mLayoutInflater;
    private MessageAdapter messAdapter;
    private List<PushMessageBean> messageBeans;
    private PushMessage pushMessage;
    /**
     * Preference key whose long value is passed to the server as the starting time when fetching
     * newer messages.
     */
    public static final String MESSAGE_LAST_SAVE_TIME = "message_last_time";
    private NotificationManager notiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_message);
        mLayoutInflater = getLayoutInflater();
        // The helper is built with the current user name and handles the read, query and delete
        // work on stored messages.
        pmh = new PushMessageHelper(myApp, dp.getUserName());
        // Marks the stored messages read as soon as the screen opens, before any are shown.
        pmh.updateRead();
        notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes the notification this app posted with id 0.
        notiManager.cancel(0);
        // 打开页面时向服务器获取最后一条之后的新消息
        pushMessage = ImplementFactory.getInstance(PushMessage.class, myApp).setUsername(dp.getUserName());
        // The callback of this task uses messAdapter, which is only created in initView from
        // onResume.
        new PushMessageAsync().execute();
    }

    /**
     * Runs on every resume, so the list, its adapter, the listeners and the title are rebuilt each
     * time. Changes made on other screens, such as an appraisal, show up on return.
     */
    private void initView() {
        lv_message = (ListView) findViewById(R.id.lv_message);
        messageBeans = new ArrayList<PushMessageBean>();
        // The empty list from the line above is discarded for the query result; the adapter calls
        // size() on whatever is stored here.
        messageBeans = pmh.queryMessages();
        messAdapter = new MessageAdapter();
        lv_message.setAdapter(messAdapter);
        lv_message.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                showDelDialog(position);
                return true;
            }
        });
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                doClickEvent(position);

            }
        });
        initTitle();
        pushMessage = ImplementFactory.getInstance(PushMessage.class, myApp).setUsername(dp.getUserName());
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.title_name);
        tv_title.setText("平台消息");

        ImageButton ib_base_title_back = (ImageButton) findViewById(R.id.base_title_back);
        ib_base_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The position is captured when the dialog opens and is used to pick the bean when Delete is
     * confirmed. After the delete the list is re-queried from the database rather than edited in
     * memory.
     */
    public void showDelDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否要刪除此信息");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pmh.deleteMessage(messageBeans.get(position));
                messageBeans = pmh.queryMessages();
                // Enough to refresh, because the adapter reads the messageBeans field on every
                // call.
                messAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Types 9 and 10 open a web page, and 11 and 12 open the map dialog. Any other type does
     * nothing on a plain tap; types 5, 6 and 8 are appraised through their row button instead.
     */
    private void doClickEvent(int position) {
        PushMessageBean bean = messageBeans.get(position);
        switch (bean.getType()) {
            case 9:
                openWebView(bean);
                break;
            case 10:
                openWebView(bean);
                break;
            case 11:
                openMap(bean, 11);
                break;
            case 12:
                openMap(bean, 12);
                break;
        }
    }

    private void openWebView(PushMessageBean bean) {
        Intent intent = new Intent(this, WebCommonActivity.class);
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("url", bean.getUrl());
        startActivity(intent);
    }


    private void openMap(PushMessageBean bean, int type) {
        // The dialog receives the message's start and end latitude and longitude.
        MapDialog dialog = new MapDialog(this, bean.getLatStart(), bean.getLonStart(), bean.getLatEnd(), bean.getLonEnd());
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here instead of in onCreate keeps the list in step with the database after
        // returning from another screen.
        initView();
    }


    /**
     * Every method reads the outer messageBeans field, so replacing that field and calling
     * notifyDataSetChanged is enough to show new data.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return messageBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PushMessageBean messageBean = messageBeans.get(position);
            final ViewHolder holder;
            // Inflates a row only when there is no recycled view, and caches its three TextViews
            // in the view tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.push_message_item, null);
                holder.tv_message_title = (TextView) convertView.findViewById(R.id.tv_message_title);
                holder.tv_message_detail = (TextView) convertView.findViewById(R.id.tv_message_detail);
                holder.tv_appraise = (TextView) convertView.findViewById(R.id.tv_appraise);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // only message types 5, 6 and 8 can be appraised
            if (messageBean.getType() == 5
                    || messageBean.getType() == 6
                    || messageBean.getType() == 8) {
                holder.tv_appraise.setVisibility(View.VISIBLE);
                // Submit status 2 shows a plain "已评价" with no background; any other status shows
                // the "评价" button drawable. Both branches set the background and the text, so a
                // recycled row never keeps the previous row's state.
                if (messageBean.getSubmitStatu() == 2) {
                    holder.tv_appraise.setBackgroundResource(0);
                    holder.tv_appraise.setText("已评价");
                } else {
                    holder.tv_appraise.setBackgroundResource(R.drawable.ico_message_button);
                    holder.tv_appraise.setText("评价");
                }
            } else {
                // Hiding the button here also clears visibility left over from a recycled
                // appraisable row.
                holder.tv_appraise.setVisibility(View.GONE);
            }
            /*
             * 评价事件
             */
            holder.tv_appraise.setOnClickListener(new MessageOnclickListener(position));
            // The title is the formatted day, two spaces, then the message title.
            holder.tv_message_title.setText(new StringBuilder(sdf.format(new Date(messageBeans.get(position).getTime()))).append("  ").append(messageBeans.get(position).getTitle())
                    .toString());
            holder.tv_message_detail.setText(messageBeans.get(position).getContents());
            return convertView;
        }

    }

    /**
     * Holds the row position at bind time. A click reads that row's message id and time and passes
     * them to AppraiseActivity.
     */
    private class MessageOnclickListener implements View.OnClickListener {

        private int position;

        private MessageOnclickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PushMessageActivity.this, AppraiseActivity.class);
            intent.putExtra("messageId", messageBeans.get(position).getMessageId());
            intent.putExtra("messageTime", messageBeans.get(position).getTime());
            startActivity(intent);
        }

    }

    private class ViewHolder {
        TextView tv_message_title, tv_message_detail, tv_appraise;
    }

    /**
     * Fetches messages newer than the saved time. Any exception is printed and turned into a null
     * result, which onPostExecute treats as nothing to show.
     */
    private class PushMessageAsync extends BaseHttpAsyncTask<Object, Object, List<PushMessageBean>> {

        @Override
        protected List<PushMessageBean> doInBackground(Object... arg0) {
            List<PushMessageBean> result = null;
            try {
                result = pushMessage.setTime(dp.getLong(MESSAGE_LAST_SAVE_TIME)).getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(List<PushMessageBean> result) {
            super.onPostExecute(result);
            // Any non-null result, even an empty list, triggers the reload. The list shown comes
            // from the database, not from the returned items.
            if (result != null) {
                // 新消息已由数据层存入数据库：标为已读后重新查询，每条只显示一次
                pmh.updateRead();
                messageBeans = pmh.queryMessages();
                messAdapter.notifyDataSetChanged();
            } else {
                return;
            }
        }

    }
}
