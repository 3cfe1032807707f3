/*
 * Records usage statistics off the caller's thread. Each static log method stores a
 * StatisticsManager in a static field and starts this IntentService with an action naming the
 * event plus its extras. onHandleIntent runs on the service's worker thread, reads every extra
 * with defaults, and passes the ones the action needs to the matching StatisticsManager method.
 * The static field is the only link between the two halves, so an intent handled while it is null
 * is dropped. Each action constant is used by both its starter and its switch case.
 */
package com.evbetec.maisha.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.evbetec.maisha.model.StatisticsManager;
import com.evbetec.maisha.model.entity.Tag;
import com.evbetec.maisha.utils.LogCat;

public class LogService extends IntentService {

    /**
     * Action names shared by each static starter and its case in onHandleIntent, so changing a
     * value changes both ends at once.
     */
    protected static final String LOG_PRODUCT_CLICK = "logProductClick";
    protected static final String LOG_PRODUCT_DETAIL = "logProductDetail";
    protected static final String LOG_PRODUCT_BUY = "logProductBuy";
    protected static final String LOG_PRODUCT_SHARE = "logProductShare";
    protected static final String LOG_COLLECTION_DETAIL = "logCollectionDetail";
    protected static final String LOG_COLLECTION_SHARE = "logCollectionShare";
    protected static final String LOG_SEARCH_CLICK = "logSearchClick";
    protected static final String LOG_SEARCH_WORD = "logSearchWord";
    protected static final String LOG_APP_SHARE = "logAppShare";
    protected static final String LOG_TAG_CLICK = "logTagClick";

    /**
     * Set by every static starter before startService, and onHandleIntent skips all work while it
     * is null. Each call replaces it with whatever getInstance returns for the given context.
     */
    private static StatisticsManager sStatisticsManager;

    /**
     * Sends the product id under "id" and the source under "source", the keys onHandleIntent
     * reads. The other product and collection starters use the same keys.
     */
    public static void logProductDetail(Context context, int id, String source) {
        sStatisticsManager = StatisticsManager.getInstance(context);

        Intent intent = new Intent(context, LogService.class);
        intent.setAction(LOG_PRODUCT_DETAIL);
        intent.putExtra("id", id);
        intent.putExtra("source", source);
        context.startService(intent);
    }

    public static void logProductClick(Context context, int id, String source) {
        sStatisticsManager = StatisticsManager.getInstance(context);

        Intent intent = new Intent(context, LogService.class);
        intent.setAction(LOG_PRODUCT_CLICK);
        intent.putExtra("id", id);
        intent.putExtra("source", source);
        context.startService(intent);
    }

    public static void logProductBuy(Context context, int id, String source) {
        sStatisticsManager = StatisticsManager.getInstance(context);

        Intent intent = new Intent(context, LogService.class);
        intent.setAction(LOG_PRODUCT_BUY);
        intent.putExtra("id", id);
        intent.putExtra("source", source);
        context.startService(intent);
    }

    public static void logProductShare(Context context, int id, String source) {
        sStatisticsManager = StatisticsManager.getInstance(context);

        Intent intent = new Intent(context, LogService.class);
        intent.setAction(LOG_PRODUCT_SHARE);
        intent.putExtra("id", id);
        intent.putExtra("source", source);
        context.startService(intent);
    }

    public static void logCollectionDetail(Context context, int id, String source) {
        sStatisticsManager = StatisticsManager.getInstance(context);

        Intent intent = new Intent(context, LogService.class);
        intent.setAction(LOG_COLLECTION_DETAIL);
        intent.putExtra("id", id);
        intent.putExtra("source", source);
        context.startService(intent);
    }

    public static void logCollectionShare(Context context, int id, String source) {
        sStatisticsManager = StatisticsManager.getInstance(context);

        Intent intent = new Intent(context, LogService.class);
        intent.setAction(LOG_COLLECTION_SHARE);
        intent.putExtra("id", id);
        intent.putExtra("source", source);
        context.startService(intent);
    }

    /**
     * Sends no extras; the handler calls logSearchClick with no arguments.
     */
    public static void logSearchClick(Context context) {
        sStatisticsManager = StatisticsManager.getInstance(context);

        Intent intent = new Intent(context, LogService.class);
        intent.setAction(LOG_SEARCH_CLICK);
        context.startService(intent);
    }

    /**
     * The search text travels under "keyword".
     */
    public static void logSearch(Context context, String words) {
        sStatisticsManager = StatisticsManager.getInstance(context);

        Intent intent = new Intent(context, LogService.class);
        intent.setAction(LOG_SEARCH_WORD);
        intent.putExtra("keyword", words);
        context.startService(intent);
    }

    /**
     * The platform code travels under "platform", and a missing extra reads as 0 in the handler.
     */
    public static void logAppShare(Context context, int platform) {
        sStatisticsManager = StatisticsManager.getInstance(context);

        Intent intent = new Intent(context, LogService.class);
        intent.setAction(LOG_APP_SHARE);
        intent.putExtra("platform", platform);
        context.startService(intent);
    }

    /**
     * The tag travels under "tag" and is read back with getParcelableExtra.
     */
    public static void logTagClick(Context context, Tag tag) {
        sStatisticsManager = StatisticsManager.getInstance(context);

        Intent intent = new Intent(context, LogService.class);
        intent.setAction(LOG_TAG_CLICK);
        intent.putExtra("tag", tag);
        context.startService(intent);
    }


    /**
     * IntentService needs a no-argument constructor so the system can create it; the name labels
     * its worker thread.
     */
    public LogService() {
        super("LogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (sStatisticsManager != null) {
            String action = intent.getAction();
            LogCat.d("StatisticsManager", "logService: " + action);
            // Every extra is read for every action, and missing ones become 0 or null. Each case
            // uses only those its starter set; for a search click, id reads 0 and source null, and
            // that case reads neither.
            int id = intent.getIntExtra("id", 0);
            String source = intent.getStringExtra("source");
            String keyword = intent.getStringExtra("keyword");
            int platform = intent.getIntExtra("platform", 0);
            Tag tag = intent.getParcelableExtra("tag");

            // An action with no matching case is ignored.
            switch (action) {
                case LOG_PRODUCT_CLICK:
                    sStatisticsManager.logProductClick(id, source);
                    break;

                case LOG_PRODUCT_DETAIL:
                    sStatisticsManager.logProductDetail(id, source);
                    break;

                case LOG_PRODUCT_BUY:
                    sStatisticsManager.logProductBuy(id, source);
                    break;

                case LOG_PRODUCT_SHARE:
                    sStatisticsManager.logProductShare(id, source);
                    break;

                case LOG_COLLECTION_DETAIL:
                    sStatisticsManager.logCollectionDetail(id, source);
                    break;

                case LOG_COLLECTION_SHARE:
                    sStatisticsManager.logCollectionShare(id, source);
                    break;

                case LOG_SEARCH_CLICK:
                    sStatisticsManager.logSearchClick();
                    break;

                case LOG_SEARCH_WORD:
                    sStatisticsManager.logSearch(keyword);
                    break;

                case LOG_APP_SHARE:
                    sStatisticsManager.logAppShare(platform);
                    break;

                case LOG_TAG_CLICK:
                    sStatisticsManager.logTagClick(tag);
                    break;
            }
        }
    }
}
