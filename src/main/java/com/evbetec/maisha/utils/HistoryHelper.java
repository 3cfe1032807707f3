/*
 * Keeps the last ten search keywords, newest first, in a process-wide singleton, and mirrors them
 * as a JSON array in a private SharedPreferences file. Adding writes the whole list back with
 * Gson. Reading replaces the in-memory list with the stored one, so both paths work on the same
 * mHistorys instance that is returned to callers.
 */
package com.evbetec.maisha.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

public class HistoryHelper {
    private static HistoryHelper mHistoryHelper;

    private static final String NAME_PRIVATE_HISTORY = "com.evbetec.ttshengqian.privateHistory";
    private static final String PREF_KEY_SEARCH_HISTORY = "com.evbetec.ttshengqian.searchHistory";

    private LinkedList<String> mHistorys;

    private SharedPreferences mPreferences;

    private Gson mGson;

    private static final int MAX_SIZE=10;

    private HistoryHelper(Context context) {
        mPreferences = context.getSharedPreferences(NAME_PRIVATE_HISTORY, Context.MODE_PRIVATE);
        mHistorys = new LinkedList<>();
        mGson=new Gson();
        // Saved history is read first, so a search right after a start keeps it.
        getSearchHistory();
    }

    public static HistoryHelper getInstance(Context context) {
        if (mHistoryHelper == null) {
            mHistoryHelper = new HistoryHelper(context.getApplicationContext());
        }

        return mHistoryHelper;
    }

    public void addSearchHistory(String searchKey) {
        if (mPreferences != null) {
            if (mHistorys==null)mHistorys=new LinkedList<>();
            // A repeated keyword moves to the front instead of appearing twice; once it is
            // removed, the size check below sees one fewer.
            if (mHistorys.contains(searchKey))mHistorys.remove(searchKey);
            // Evicts the oldest entry when full: with ten stored, a new keyword drops the tenth,
            // and the list stays at ten.
            if (mHistorys.size()>=MAX_SIZE)mHistorys.removeLast();
            mHistorys.addFirst(searchKey);
            String json=mGson.toJson(mHistorys);
            LogCat.d(getClass(),"add historys: "+json);
            mPreferences.edit().putString(PREF_KEY_SEARCH_HISTORY, json).apply();
        }
    }

    /**
     * Returns the shared live list, not a copy, so later adds and clears show up in the caller's
     * reference.
     */
    public List<String> getSearchHistory() {
        if (mPreferences != null) {
            String json=mPreferences.getString(PREF_KEY_SEARCH_HISTORY,null);
            LogCat.d(getClass(),"get historys: "+json);
            if (json==null){
                return mHistorys;
            }else {
                LinkedList<String> historys=mGson.fromJson(json,new TypeToken<LinkedList<String>>(){}.getType());
                mHistorys.clear();
                mHistorys.addAll(historys);
                return mHistorys;
            }
        }
        return null;
    }

    public void clear(){
        if (mPreferences != null) {
            mHistorys.clear();
            // Clears every key in this preferences file, not only the search history key.
            mPreferences.edit().clear().apply();
        }
    }


}
