package app.constants;

import app.util.ApiKeys;

public interface AppConstants {
    String CONFIG_KEY = "config";
    String NUMBER_KEY = "number";

    String VALUE_ONE = "1";
    String VALUE_TWO = "2";
    String VALUE_THREE = "3";
    String VALUE_FOUR = "4";
    String VALUE_FIVE = "5";
    String VALUE_SIX = "6";

    String VALUE_ZERO = "0";
    String VALUE_ONE_ALT = "1";
    String VALUE_TWO_ALT = "2";
    String VALUE_THREE_ALT = "3";
    String VALUE_FOUR_ALT = "4";

    String TASK_FINISHED = "task_finished";
    String TASK_INSTALL = "task_install";

    /**
     * Read once when the interface is first initialised, so later changes to the ApiKeys texts
     * never reach this constant.
     */
    String UM_KEY = ApiKeys.getStringJson().getKeyUm();
}
