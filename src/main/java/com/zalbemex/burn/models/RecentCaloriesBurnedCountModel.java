package com.zalbemex.burn.models;

/**
 * Calories over the last week and the last month as the server's text: total, average and highest.
 */
public class RecentCaloriesBurnedCountModel extends Model {
    private String mWeekaverage;
    private String mWeekhigh;
    private String mWeektotal;
    private String mMonthaverage;
    private String mMonthhigh;
    private String mMonthtotal;

    public String getmWeekaverage() {
        return mWeekaverage;
    }

    public String getmWeekhigh() {
        return mWeekhigh;
    }

    public String getmWeektotal() {
        return mWeektotal;
    }

    public String getmMonthaverage() {
        return mMonthaverage;
    }

    public String getmMonthhigh() {
        return mMonthhigh;
    }

    public String getmMonthtotal() {
        return mMonthtotal;
    }
}
