/*
 * Books and cancels programme reminders as calendar events and mirrors each booking as a network
 * favorite. A booking writes a calendar event whose description is the item's brief, '@', and the
 * user id. It then sets the FavorBean's mod and app ids to program_order and its content id to the
 * event id before adding the favorite. eventMap maps data id to event id for the token held in
 * currentUserToken and is trusted only while that token matches Variable.SETTING_USER_TOKEN.
 * Otherwise the calendar is queried and events are matched by the user id after '@'. Except
 * cancelOrder by event id, each public method first requires a logged-in member.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.calendarprovider.CalendarEvent;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppointmentUtil {

    private static final String DATA_CONNECT = "@";
    private static final String UNIQUE_ID = "program_order";

    private static String currentUserToken;

    /**
     * Maps FavorBean data id to calendar event id, holding entries for one user token only (see
     * addEventData).
     */
    private static HashMap<String, Long> eventMap = new HashMap<>();

    /**
     * 预约
     */
    public static boolean setOrder(Context context, String Sign, FavorBean favorBean) {
        if (favorBean == null) {
            return false;
        }

        if(!MemberManager.isUserLogin()) {
            return false;
        }

        try {
            // The start time comes from update_time; a NumberFormatException raised here is caught
            // below and reported as false.
            long eventId = CalendarProviderUtil.addCalendarEventWithReminder(context, favorBean.getTitle(), getDescription(favorBean), Util.convertTimeStamp(favorBean.getUpdate_time()));
            // A negative event id counts as failure and leaves the bean and favorites untouched;
            // on success the favorite is added with no callback and the id is cached.
            if (eventId >= 0) {
                favorBean.setMod_uniqueid(UNIQUE_ID);
                favorBean.setApp_uniqueid(UNIQUE_ID);
                favorBean.setContent_id(String.valueOf(eventId));
                FavoriteUtil.addNetFavor(context, Sign, favorBean, null);
                addEventData(favorBean.getData_id(), eventId);
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /**
     * 预约（自定义结束时间）
     * @param favorBean  收藏Bean对象
     * @return  是否设置成功
     */
    public static boolean setOrderWithEndTime(Context context, String Sign, FavorBean favorBean) {
        if (favorBean == null) {
            return false;
        }

        if(!MemberManager.isUserLogin()) {
            return false;
        }

        try {
            // Same flow as setOrder, but also passes an end time converted from getEndTime.
            long eventId = CalendarProviderUtil.addCalendarEventWithReminder(context, favorBean.getTitle(), getDescription(favorBean), Util.convertTimeStamp(favorBean.getUpdate_time()), Util.convertTimeStamp(favorBean.getEndTime()));
            if (eventId >= 0) {
                favorBean.setMod_uniqueid(UNIQUE_ID);
                favorBean.setApp_uniqueid(UNIQUE_ID);
                favorBean.setContent_id(String.valueOf(eventId));
                FavoriteUtil.addNetFavor(context, Sign, favorBean, null);
                addEventData(favorBean.getData_id(), eventId);
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }


    /**
     * 取消预约
     */
    public static boolean cancelOrder(Context context, long eventId) {
        if (eventMap != null) {
            // Clears the whole cache, not only this event's entry, so later lookups fall back to
            // querying the calendar.
            eventMap.clear();
        }
        return CalendarProviderUtil.removeCalendarEvent(context, eventId);
    }

    /**
     * 取消预约
     */
    public static boolean cancelOrder(Context context, String Sign, FavorBean favorBean) {
        if (favorBean == null) {
            return false;
        }

        if(!MemberManager.isUserLogin()) {
            return false;
        }

        boolean isSuccess = false;
        long eventId = -1;
        // Cache hit: the entry is removed from the map and only that single event is deleted.
        if (TextUtils.equals(Variable.SETTING_USER_TOKEN, currentUserToken) && eventMap.containsKey(favorBean.getData_id())) {
            eventId = eventMap.get(favorBean.getData_id());
            eventMap.remove(favorBean.getData_id());
            isSuccess = CalendarProviderUtil.removeCalendarEvent(context, eventId);
        } else {
            try {
                // Cache miss: every event matching title, description and start time whose user id
                // follows '@' is deleted; eventId and isSuccess end up reflecting the last match.
                List<CalendarEvent> eventList = CalendarProviderUtil.queryEventsByParams(context, favorBean.getTitle(), getDescription(favorBean), Util.convertTimeStamp(favorBean.getUpdate_time()));
                if (eventList != null && eventList.size() > 0) {
                    for (CalendarEvent eventItem : eventList) {
                        String description = eventItem.getDescription();
                        if (!TextUtils.isEmpty(description)) {
                            String[] descriptionList = description.split(DATA_CONNECT);
                            if (descriptionList.length > 1 && TextUtils.equals(descriptionList[1], Variable.SETTING_USER_ID)) {
                                eventId = eventItem.getId();
                                isSuccess = CalendarProviderUtil.removeCalendarEvent(context, eventId);
                            }
                        }
                    }
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }

        // The favorite is removed only after a calendar deletion succeeded, with its content id
        // set to the deleted event id.
        if (isSuccess) {
            favorBean.setMod_uniqueid(UNIQUE_ID);
            favorBean.setApp_uniqueid(UNIQUE_ID);
            favorBean.setContent_id(String.valueOf(eventId));
            FavoriteUtil.removeNetFavor(context, Sign, favorBean, null);
        }

        return isSuccess;
    }


    /**
     * 检查是否已经预约
     */
    public static boolean isOrder(Context context, FavorBean favorBean) {
        if (favorBean == null) {
            return false;
        }

        if(!MemberManager.isUserLogin()) {
            return false;
        }

        boolean result = false;
        // With a matching token the cache alone answers true; a miss queries the calendar.
        if (TextUtils.equals(Variable.SETTING_USER_TOKEN, currentUserToken) && eventMap.containsKey(favorBean.getData_id())) {
            result = true;
        } else {
            try {
                List<CalendarEvent> eventList = CalendarProviderUtil.queryEventsByParams(context, favorBean.getTitle(), getDescription(favorBean), Util.convertTimeStamp(favorBean.getUpdate_time()));
                if (eventList != null && eventList.size() > 0) {
                    for (CalendarEvent event : eventList) {
                        if (isUserEvent(event)) {
                            result = true;
                            // Each user event found is cached, so the next call for this item
                            // under the same token skips the query.
                            addEventData(favorBean.getData_id(), event.getId());
                        }
                    }
                }
            } catch (NumberFormatException e) {
                result = false;
            }
        }
        return result;
    }


    /**
     * 获取用户预约的事件数据
     */
    public static ArrayList<CalendarEvent> getUserEventList(Context context) {
        // Returns null rather than an empty list when no member is logged in.
        if(!MemberManager.isUserLogin()) {
            return null;
        }

        ArrayList<CalendarEvent> result = new ArrayList<>();
        List<CalendarEvent> eventList = CalendarProviderUtil.queryEvents(context);
        if (eventList != null) {
            for (CalendarEvent event : eventList) {
                if (isUserEvent(event)) {
                    result.add(event);
                }
            }
        }
        return result;
    }


    /**
     * 记录预约事件数据(同时只允许保存一个账号的数据 )
     */
    private static void addEventData(String key, long eventId) {
        // A token change drops all cached entries before the new one is stored, so the map never
        // mixes accounts.
        if (!TextUtils.equals(Variable.SETTING_USER_TOKEN, currentUserToken)) {
            eventMap.clear();
            currentUserToken = Variable.SETTING_USER_TOKEN;
        }
        eventMap.put(key, eventId);
    }

    /**
     * 描述信息包含数据简介以及用户信息
     */
    private static String getDescription(FavorBean favorBean) {
        // For example, brief News and user id 42 give News@42; isUserEvent and cancelOrder read
        // the part after the first '@' back as the user id.
        return favorBean.getBrief() + DATA_CONNECT + Variable.SETTING_USER_ID;
    }

    /**
     * 判断用户创建的事件
     */
    private static boolean isUserEvent(CalendarEvent event) {
        if(!MemberManager.isUserLogin()) {
            return false;
        }

        String description = event.getDescription();
        if (TextUtils.isEmpty(description)) {
            return false;
        }

        // Index 1 is the text after the first '@', up to any next '@'; descriptions with no '@'
        // mark an event as not the user's.
        String[] descriptionArray = description.split(DATA_CONNECT);
        if (descriptionArray.length > 1) {
            return TextUtils.equals(descriptionArray[1], Variable.SETTING_USER_ID);
        } else {
            return false;
        }
    }

}
