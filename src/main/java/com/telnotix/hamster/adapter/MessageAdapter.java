/*
 * Lists push messages newest first, by reading the messages list backwards: row 0 is the last
 * element. Each row shows content, time and a date header. Tapping a row, or calling open with a
 * JSON action, goes through handleMessageAction, which maps the message type to an Activity to
 * start. For account pages, users without a session id go to the login screen instead, with "from"
 * set to the type. formatDate gives a date alone for other years and date plus time for the
 * current year.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.util.Logger;
import com.telnotix.hamster.activity.AccountActivity;
import com.telnotix.hamster.activity.AddressManageActivity;
import com.telnotix.hamster.activity.BannerWebActivity;
import com.telnotix.hamster.activity.ChangePasswordActivity;
import com.telnotix.hamster.activity.CommentActivity;
import com.telnotix.hamster.activity.ConsultActivity;
import com.telnotix.hamster.activity.CustomercenterActivity;
import com.telnotix.hamster.activity.GetCodeActivity;
import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.activity.GoodsListActivity;
import com.telnotix.hamster.activity.HelpListActivity;
import com.telnotix.hamster.activity.LanguageActivity;
import com.telnotix.hamster.activity.LastBrowseActivity;
import com.telnotix.hamster.activity.LoginActivity;
import com.telnotix.hamster.activity.MapActivity;
import com.telnotix.hamster.activity.MyCaptureActivity;
import com.telnotix.hamster.activity.MyFindActivity;
import com.telnotix.hamster.activity.MyPurseActivity;
import com.telnotix.hamster.activity.OrderListActivity;
import com.telnotix.hamster.activity.OrderdetailActivity;
import com.telnotix.hamster.activity.SearchActivity;
import com.telnotix.hamster.activity.SettingActivity;
import com.telnotix.hamster.activity.ShoppingCartActivity;
import com.telnotix.hamster.model.GoodsFilter;
import com.telnotix.hamster.model.Session;
import com.telnotix.hamster.model.PushMessage;
import com.ecmoban.android.moban.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter {
    /**
     * Parses a message's date and time joined by a space, so both parts together must fit this
     * pattern.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * now and today are fixed when the adapter is built; if the adapter is kept past midnight, it
     * still treats the earlier day as today.
     */
    Date now = new Date();
    String today = dateFormat.format(now);

    public ArrayList<PushMessage> messages;
    private Context context;
    Resources resources;

    public MessageAdapter(Context context, ArrayList<PushMessage> messages) {
        this.context = context;
        this.messages = messages;
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the message; callers must index messages themselves, in reverse.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;

        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = View.inflate(context, R.layout.layout_item_message, null);
            holder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.message_content_layout);
            holder.dateView = (TextView) convertView.findViewById(R.id.message_date);
            holder.contentView = (TextView) convertView.findViewById(R.id.message_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.message_time);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // The calendar starts at the current moment. If parsing fails, the stack trace is printed
        // and the header shows the current time instead.
        Calendar calendar = Calendar.getInstance();
        try {
            // The index is reversed: with 5 messages, row 0 reads element 4 and row 4 reads
            // element 0.
            calendar.setTime(timeFormat.parse(messages.get(messages.size() - 1 - position).getDate()
                    + " " + messages.get(messages.size() - 1 - position).getTime()));
        } catch (ParseException e) {
            e.printStackTrace();

        }
        holder.contentView.setText(messages.get(messages.size() - 1 - position).getContent());
        holder.timeView.setText(messages.get(messages.size() - 1 - position).getTime());
        // Row 0 always gets the full formatted date, as does any row whose date is not today. A
        // row from today whose date equals the row above it, the newer element at size - position,
        // shows only its time. For example, row 3 of 5 compares element 1 with element 2.
        if (position == 0) {
            holder.dateView.setText(formatDate(calendar));
        } else {
            if (!messages.get(messages.size() - 1 - position).getDate().equals(today)) {
                holder.dateView.setText(formatDate(calendar));
            } else {
                if (messages.get(messages.size() - 1 - position).getDate().equals(
                        messages.get(messages.size() - position).getDate())) {

                    // substring(0, 5) keeps the hour and minute; a time string shorter than five
                    // characters throws StringIndexOutOfBoundsException.
                    holder.dateView.setText(messages.get(messages.size() - 1 - position).getTime()
                            .substring(0, 5));
                } else {
                    holder.dateView.setText(formatDate(calendar));
                }
            }
        }
        // The listener stores the row position, not the message; MessageClickListener reverses it
        // the same way.
        holder.contentLayout.setOnClickListener(new MessageClickListener(this, position));
        return convertView;
    }

    class MessageViewHolder {
        TextView dateView;
        TextView contentView;
        TextView timeView;
        LinearLayout contentLayout;
    }

    /**
     * Opens an action (the JSON of a message: its type and ids) as a tap on that message would.
     */
    public void open(String action) {
        // A JSONException, whether from parsing or from fromJson, is only logged with the raw
        // action, and no screen opens.
        try {
            handleMessageAction(PushMessage.fromJson(new JSONObject(action)));
        } catch (JSONException e) {
            Logger.log("action " + action);
        }
    }

    /**
     * The type is checked against each known string in turn, and the first match wins. "message"
     * does nothing, and unknown types are only logged. Only goods_comment sets
     * FLAG_ACTIVITY_NEW_TASK; every other branch relies on context being able to start activities
     * as it is.
     */
    void handleMessageAction(PushMessage message) {

        if ("discover".equals(message.getType())) {// 发现
            Intent intent = new Intent(context, MyFindActivity.class);
            context.startActivity(intent);

        } else if ("qrcode".equals(message.getType())) {// 二维码
            Intent intent = new Intent(context, MyCaptureActivity.class);
            intent.putExtra("startType", 1);
            context.startActivity(intent);
        } else if ("qrshare".equals(message.getType())) {// 二维码
            Intent intent = new Intent(context, MyCaptureActivity.class);
            intent.putExtra("startType", 1);
            context.startActivity(intent);
        } else if ("history".equals(message.getType())) {// 浏览历史

            Intent intent = new Intent(context, LastBrowseActivity.class);
            context.startActivity(intent);

        } else if ("feedback".equals(message.getType())) {// 意见反馈
            Intent intent = new Intent(context, ConsultActivity.class);
            context.startActivity(intent);

        } else if ("map".equals(message.getType())) {// 地图
            Intent intent = new Intent(context, MapActivity.class);
            context.startActivity(intent);

        } else if ("message".equals(message.getType())) {// 消息

        } else if ("setting".equals(message.getType())) {// 设置
            Intent intent = new Intent(context, SettingActivity.class);
            context.startActivity(intent);

        } else if ("language".equals(message.getType())) {// 语言管理
            Intent intent = new Intent(context, LanguageActivity.class);
            context.startActivity(intent);

        } else if ("webview".equals(message.getType())) {// webview
            Intent intent = new Intent(context, BannerWebActivity.class);
            intent.putExtra("url", message.getUrl());
            context.startActivity(intent);

        } else if ("cart".equals(message.getType())) {// 购物车
            Intent intent;
            // A user counts as logged in only when a Session instance exists and its sid is
            // non-empty. Otherwise the login screen opens with "from" set to the type.
            if (!(Session.getInstance() == null) && !TextUtils.isEmpty(Session.getInstance().getSid())) {
                intent = new Intent(context, ShoppingCartActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("from", message.getType());
            }
            context.startActivity(intent);

        } else if ("search".equals(message.getType())) {// 搜索
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);

        } else if ("help".equals(message.getType())) {// 帮助
            Intent intent = new Intent(context, HelpListActivity.class);
            context.startActivity(intent);

        } else if ("goods_list".equals(message.getType())) {// 商品列表
            Intent intent = new Intent(context, GoodsListActivity.class);
            // The filter carries only the category id. If toJson fails, the list still opens, just
            // without a "filter" extra.
            GoodsFilter filter = new GoodsFilter();
            filter.setCategoryId(message.getCategoryId());
            try {
                intent.putExtra("filter", filter.toJson().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            context.startActivity(intent);

        } else if ("goods_comment".equals(message.getType())) {// 商品评论

            Intent intent = new Intent(context, CommentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The id is turned into a String and then parsed, so a non-numeric value throws
            // NumberFormatException before anything starts.
            intent.putExtra("id", Integer.valueOf(message.getCommentGoodsId() + ""));

            context.startActivity(intent);

        } else if ("goods_detail".equals(message.getType())) {// 商品详情

            Intent intent = new Intent(context, GoodDetailActivity.class);
            intent.putExtra("good_id", Integer.valueOf(message.getGoodsId() + ""));
            context.startActivity(intent);

        } else if ("signin".equals(message.getType())) {// 登录
            // signin and signup pass no "from" extra. When logged out, signup opens
            // GetCodeActivity rather than the login screen.
            Intent intent;
            if (Session.getInstance() != null && !TextUtils.isEmpty(Session.getInstance().getSid())) {
                intent = new Intent(context, CustomercenterActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
            }
            context.startActivity(intent);

        } else if ("signup".equals(message.getType())) {// 注册
            Intent intent;
            if (Session.getInstance() != null && !TextUtils.isEmpty(Session.getInstance().getSid())) {
                intent = new Intent(context, CustomercenterActivity.class);
            } else {
                intent = new Intent(context, GetCodeActivity.class);
            }
            context.startActivity(intent);

        } else if ("orders_list".equals(message.getType())) {// 订单列表
            Intent intent;
            if (Session.getInstance() != null && !TextUtils.isEmpty(Session.getInstance().getSid())) {
                intent = new Intent(context, OrderListActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("from", message.getType());
            }
            context.startActivity(intent);

        } else if ("orders_detail".equals(message.getType())) {// 订单详情
            Intent intent;
            if (Session.getInstance() != null && !TextUtils.isEmpty(Session.getInstance().getSid())) {
                intent = new Intent(context, OrderdetailActivity.class);
                intent.putExtra("orderid", message.getOrderId());
            } else {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("from", message.getType());
            }
            context.startActivity(intent);

        } else if ("user_wallet".equals(message.getType())) {// 我的钱包

            Intent intent;
            if (Session.getInstance() != null && !TextUtils.isEmpty(Session.getInstance().getSid())) {
                intent = new Intent(context, MyPurseActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("from", message.getType());
            }
            context.startActivity(intent);

        } else if ("user_address".equals(message.getType())) {// 地址管理
            Intent intent;
            if (Session.getInstance() != null && !TextUtils.isEmpty(Session.getInstance().getSid())) {
                intent = new Intent(context, AddressManageActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("from", message.getType());
            }
            context.startActivity(intent);

        } else if ("user_account".equals(message.getType())) {// 账户信息

            Intent intent;
            if (Session.getInstance() != null && !TextUtils.isEmpty(Session.getInstance().getSid())) {
                intent = new Intent(context, AccountActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("from", message.getType());
            }
            context.startActivity(intent);

        } else if ("user_password".equals(message.getType())) {// 修改密码
            Intent intent;
            if (Session.getInstance() != null && !TextUtils.isEmpty(Session.getInstance().getSid())) {
                intent = new Intent(context, ChangePasswordActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("from", message.getType());
            }
            context.startActivity(intent);

        } else if ("user_center".equals(message.getType())) {// 个人中心
            Intent intent;
            if (Session.getInstance() != null && !TextUtils.isEmpty(Session.getInstance().getSid())) {
                intent = new Intent(context, CustomercenterActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("from", message.getType());
            }
            context.startActivity(intent);

        } else {
            Logger.info("其他动作，未做处理");

        }

    }

    public String formatDate(Calendar calendar) {
        // 这里之所以加1，因为1月的返回值是0
        String month, date, hour, minute, year;
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
        } else {
        }

        // The year is compared with the current year at call time. Another year gives yyyy-MM-dd;
        // the current year adds HH:mm. For example, month index 0 and day 5 give "01" and "05".
        Calendar current = Calendar.getInstance();
        // 不是同一年的日期
        if (current.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            // yyyy-MM-dd
            year = calendar.get(Calendar.YEAR) + "";
            month = padTwoDigits(calendar.get(Calendar.MONTH) + 1);
            date = padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));

            return year + "-" + month + "-" + date;
        } else {

            // yyyy-MM-dd HH:mm
            year = padTwoDigits(calendar.get(Calendar.YEAR));
            month = padTwoDigits(calendar.get(Calendar.MONTH) + 1);
            date = padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            hour = padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY));
            minute = padTwoDigits(calendar.get(Calendar.MINUTE));

            return year + "-" + month + "-" + date + " " + hour + ":" + minute;
        }
    }

    /**
     * Values below 10 get a leading zero: 7 gives "07", while 12 stays "12".
     */
    private String padTwoDigits(int number) {
        return (number < 10) ? ("0" + number) : ("" + number);
    }

    /**
     * Gives "本月" only when both year and month match now. Otherwise it gives the 1-based month
     * with "月", with no year: MONTH 0 gives "1月", and the same month in another year also gives
     * just its number.
     */
    public String formatMonth(Calendar calendar) {
        Calendar current = Calendar.getInstance();
        // 是当前月
        if (current.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && current.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
            return "本月";
        } else {
            return calendar.get(Calendar.MONTH) + 1 + "月";
        }

    }
}
