package cn.renrevan.api.services.help;

import android.content.Context;

import cn.renrevan.api.services.poisearch.helper.SearchHelper;

import java.util.List;

/**
 * Holds no query state of its own. The query, listeners and app id all live in the SearchHelper
 * built in the constructor.
 */
public class Inputtips {
    public Context context;
    public SearchHelper searchHelper;
    public InputtipsListener onInputtipsSearchListener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.searchHelper = new SearchHelper(context, query);
    }

    /**
     * Returns the helper's current query, so it reflects later setQuery calls. It is null only if
     * the helper is null.
     */
    public InputtipsQuery getQuery() {
        InputtipsQuery inputtipsQuery = null;
        if (this.searchHelper != null) {
            inputtipsQuery = searchHelper.getInputtipsQuery();
        }
        return inputtipsQuery;
    }

    /**
     * Results are delivered only to listeners registered on the helper through the setters below.
     */
    public void requestInputtipsAsyn() {
        if (this.searchHelper != null) {
            this.searchHelper.requestInputtipsAsyn();
        }
    }

    public void setAppId(String appId) {
        if (this.searchHelper != null) {
            this.searchHelper.setAppIdInputTips(appId);
        }

    }

    /**
     * The JSON listener receives the raw result string, while InputtipsListener receives parsed
     * Tip objects.
     */
    public void setInputtipsJsonListener(InputtipsJsonListener onInputtipsJsonSearchListener) {
        if (this.searchHelper != null) {
            this.searchHelper.setInputtipsJsonListener(onInputtipsJsonSearchListener);
        }
    }

    public void setInputtipsListener(InputtipsListener onInputtipsSearchListener) {
        if (this.searchHelper != null) {
            this.searchHelper.setInputtipsListener(onInputtipsSearchListener);
        }
    }

    /**
     * Replaces the query held by the helper, which getQuery then returns.
     */
    public void setQuery(InputtipsQuery query) {
        if (this.searchHelper != null) {
            this.searchHelper.setInputtipsQuery(query);
        }
    }

    /**
     * Callback interface to monitor search results.
     */
    public interface InputtipsJsonListener {
        /**
         * Indicates the result of the prompt autocomplete
         *
         * @param result    The list of tips satisfied.Obtain in JSON
         * @param rCode    The return code.
         */
        void onGetInputtips(String result, int rCode);
    }

    /**
     * Callback interface to monitor search results.
     */
    public interface InputtipsListener {
        /**
         * Indicates the result of the prompt autocomplete
         *
         * @param tipList    The list of tips satisfied.
         * @param rCode    The return code.
         */
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
