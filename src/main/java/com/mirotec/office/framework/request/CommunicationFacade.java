/*
 * Provides static entry points that each forward one request to the application's
 * CommunicationService, passing their arguments through unchanged and in order. init must run
 * first: it fetches the service from EdugateApplication and sets ready only when a service is
 * returned. Until then, every method other than init returns without doing anything and without
 * reporting it, so a request made too early is dropped. Method names mostly give an argument
 * count, so the service call in each body is what shows which request is made.
 */
package com.mirotec.office.framework.request;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.framework.object.me.PersonalData;
import com.mirotec.office.network.CommunicationService;

import java.io.File;

/**
 * 交互接口
 */
public class CommunicationFacade {

    /**
     * The one service instance shared by all methods, assigned only in init.
     */
    private static CommunicationService service;
    /**
     * Gate checked by every forwarder; false until init obtains a non-null service.
     */
    private static boolean ready = false;

    /**
     * Must run before any other method, at a point where EdugateApplication can supply the
     * service.
     */
    public static void init() {
        service = EdugateApplication.getCommunicationService();
        if (service != null) {
            ready = true;
        }
    }

    /**
     * Hands the object to putCallback under the given code.
     */
    public static void sendObject(int code, final Object object) {
        if (ready) {
            service.putCallback(code, object);
        }
    }

    /**
     * Sends tip to requestCaptcha.
     */
    public static void sendText(final String tip) {
        if (ready) {
            service.requestCaptcha(tip);
        }
    }

    /**
     * Forwards to updateTeacherInfo; data is passed as given, with no null check here.
     */
    public static void sendPersonalData(final String tip, final PersonalData data) {
        if (ready) {
            service.updateTeacherInfo(tip, data);
        }
    }

    /**
     * Passes the string and the file to uploadHead.
     */
    public static void sendFile(final String tip, final File file) {
        if (ready) {
            service.uploadHead(tip, file);
        }
    }

    /**
     * Calls login with tipOne and then tipTwo.
     */
    public static void sendTwo(final String tipOne, final String tipTwo) {
        if (ready) {
            service.login(tipOne, tipTwo);
        }
    }

    /**
     * Calls getMissiveList; the third argument is an int, which this and sendObject are the only
     * methods here to take.
     */
    public static void sendTwoTip(final String tipOne, final String tipTwo, final int tipThree) {
        if (ready) {
            service.getMissiveList(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls resetPassword with the three strings in order.
     */
    public static void sendThree(final String tipOne, final String tipTwo, final String tipThree) {
        if (ready) {
            service.resetPassword(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls uploadFile with three strings followed by the file.
     */
    public static void sendThreeTip(final String tipOne, final String tipTwo, final String tipThree, final File file) {
        if (ready) {
            service.uploadFile(tipOne, tipTwo, tipThree, file);
        }
    }

    /**
     * Calls getMoralismShowMoreList with four strings.
     */
    public static void sendFour(final String tipOne, final String tipTwo, final String tipThree, final String tipFour) {
        if (ready) {
            service.getMoralismShowMoreList(tipOne, tipTwo, tipThree, tipFour);
        }
    }

    /**
     * Calls sumClockingInDays with five strings.
     */
    public static void sendFive(final String tipOne, final String tipTwo, final String tipThree, final String tipFour, final String tipFive) {
        if (ready) {
            service.sumClockingInDays(tipOne, tipTwo, tipThree, tipFour, tipFive);
        }
    }

    /**
     * Calls publishAffiche with six strings in order.
     */
    public static void sendSixTip(final String tipOne, final String tipTwo, final String tipThree, final String tipFour, final String tipFive, final String tipSix) {
        if (ready) {
            service.publishAffiche(tipOne, tipTwo, tipThree, tipFour, tipFive, tipSix);
        }
    }

    /**
     * Calls saveReceiveApply with seven strings.
     */
    public static void sendSeven(final String tipOne, final String tipTwo, final String tipThree, final String tipFour, final String tipFive, final String tipSix, final String tipSeven) {
        if (ready) {
            service.saveReceiveApply(tipOne, tipTwo, tipThree, tipFour, tipFive, tipSix, tipSeven);
        }
    }

    /**
     * Calls savePurchaseApply with nine strings; since every one is a String, the compiler cannot
     * catch arguments passed in the wrong order.
     */
    public static void sendNine(final String tipOne, final String tipTwo, final String tipThree, final String tipFour, final String tipFive, final String tipSix, final String tipSeven, final String tipEight, final String tipNine) {
        if (ready) {
            service.savePurchaseApply(tipOne, tipTwo, tipThree, tipFour, tipFive, tipSix, tipSeven, tipEight, tipNine);
        }
    }

    /**
     * Calls saveClockingInApply with ten strings, in the order given.
     */
    public static void sendTen(final String tipOne, final String tipTwo, final String tipThree, final String tipFour, final String tipFive, final String tipSix, final String tipSeven, final String tipEight, final String tipNine, final String tipTen) {
        if (ready) {
            service.saveClockingInApply(tipOne, tipTwo, tipThree, tipFour, tipFive, tipSix, tipSeven, tipEight, tipNine, tipTen);
        }
    }

    /**
     * Calls getMailList with the boolean as the last argument.
     */
    public static void sendTwoTipBoolean(final String tipOne, final String tipTwo, final boolean tipThree) {
        if (ready) {
            service.getMailList(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls markMailRead with the string and the boolean.
     */
    public static void sendOne(final String tipOne, final boolean tipTwo) {
        if (ready) {
            service.markMailRead(tipOne, tipTwo);
        }
    }

    /**
     * Calls logout; before init it does nothing, so no logout reaches the service.
     */
    public static void clear() {
        if (ready) {
            service.logout();
        }
    }

    /**
     * Requests getOrgList with tip.
     */
    public static void removeOne(final String tip) {
        if (ready) {
            service.getOrgList(tip);
        }
    }

    /**
     * Calls checkCaptcha with two strings.
     */
    public static void removeTwo(final String tipOne, final String tipTwo) {
        if (ready) {
            service.checkCaptcha(tipOne, tipTwo);
        }
    }

    /**
     * Calls getOrg with three strings.
     */
    public static void removeThree(final String tipOne, final String tipTwo, final String tipThree) {
        if (ready) {
            service.getOrg(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls completeMainTask with four strings.
     */
    public static void removeFour(final String tipOne, final String tipTwo, final String tipThree, final String tipFour) {
        if (ready) {
            service.completeMainTask(tipOne, tipTwo, tipThree, tipFour);
        }
    }

    /**
     * Calls saveRepairApply with nine strings in order.
     */
    public static void removeNine(final String tipOne, final String tipTwo, final String tipThree, final String tipFour, final String tipFive, final String tipSix, final String tipSeven, final String tipEight, final String tipNine) {
        if (ready) {
            service.saveRepairApply(tipOne, tipTwo, tipThree, tipFour, tipFive, tipSix, tipSeven, tipEight, tipNine);
        }
    }

    /**
     * Calls getMailInfo with two strings and a boolean.
     */
    public static void removeTwoTipBoolean(final String tipOne, final String tipTwo, final boolean tipThree) {
        if (ready) {
            service.getMailInfo(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls getUserInfo.
     */
    public static void cancelOne(final String tip) {
        if (ready) {
            service.getUserInfo(tip);
        }
    }

    /**
     * Calls getAfficheInfo.
     */
    public static void cancelTwo(final String tipOne, final String tipTwo) {
        if (ready) {
            service.getAfficheInfo(tipOne, tipTwo);
        }
    }

    /**
     * Calls getAffiches with three strings.
     */
    public static void cancelThree(final String tipOne, final String tipTwo, final String tipThree) {
        if (ready) {
            service.getAffiches(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls publishTask with nine strings in order.
     */
    public static void cancelNine(final String tipOne, final String tipTwo, final String tipThree, final String tipFour, final String tipFive, final String tipSix, final String tipSeven, final String tipEight, final String tipNine) {
        if (ready) {
            service.publishTask(tipOne, tipTwo, tipThree, tipFour, tipFive, tipSix, tipSeven, tipEight, tipNine);
        }
    }

    /**
     * Calls deleteById with two strings and a boolean.
     */
    public static void cancelTwoTipBoolean(final String tipOne, final String tipTwo, final boolean tipThree) {
        if (ready) {
            service.deleteById(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls getMobilePhone.
     */
    public static void deleteOne(final String tip) {
        if (ready) {
            service.getMobilePhone(tip);
        }
    }

    /**
     * Calls getRepairsApplyList.
     */
    public static void deleteTwo(final String tipOne, final String tipTwo) {
        if (ready) {
            service.getRepairsApplyList(tipOne, tipTwo);
        }
    }

    /**
     * Calls modifyPassword with three strings.
     */
    public static void deleteThree(final String tipOne, final String tipTwo, final String tipThree) {
        if (ready) {
            service.modifyPassword(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls getMoralismTopList.
     */
    public static void updateOne(final String tip) {
        if (ready) {
            service.getMoralismTopList(tip);
        }
    }

    /**
     * Calls getRepairsApplyInfo.
     */
    public static void updateTwo(final String tipOne, final String tipTwo) {
        if (ready) {
            service.getRepairsApplyInfo(tipOne, tipTwo);
        }
    }

    /**
     * Calls getFolder with three strings.
     */
    public static void updateThree(final String tipOne, final String tipTwo, final String tipThree) {
        if (ready) {
            service.getFolder(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls getUnreadCount.
     */
    public static void queryOne(final String tip) {
        if (ready) {
            service.getUnreadCount(tip);
        }
    }

    /**
     * Calls getReceiveApplyList.
     */
    public static void queryTwo(final String tipOne, final String tipTwo) {
        if (ready) {
            service.getReceiveApplyList(tipOne, tipTwo);
        }
    }

    /**
     * Calls getMissiveDetails with three strings.
     */
    public static void queryThree(final String tipOne, final String tipTwo, final String tipThree) {
        if (ready) {
            service.getMissiveDetails(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls getApplyTypeList.
     */
    public static void fetchOne(final String tip) {
        if (ready) {
            service.getApplyTypeList(tip);
        }
    }

    /**
     * Calls getReceiveApplyInfo.
     */
    public static void fetchTwo(final String tipOne, final String tipTwo) {
        if (ready) {
            service.getReceiveApplyInfo(tipOne, tipTwo);
        }
    }

    /**
     * Calls noReadRemind with three strings.
     */
    public static void fetchThree(final String tipOne, final String tipTwo, final String tipThree) {
        if (ready) {
            service.noReadRemind(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls getThreeTypeAssetList.
     */
    public static void loadOne(final String tip) {
        if (ready) {
            service.getThreeTypeAssetList(tip);
        }
    }

    /**
     * Calls getPurchaseApplyList.
     */
    public static void loadTwo(final String tipOne, final String tipTwo) {
        if (ready) {
            service.getPurchaseApplyList(tipOne, tipTwo);
        }
    }

    /**
     * Calls noReadRemindById with three strings.
     */
    public static void loadThree(final String tipOne, final String tipTwo, final String tipThree) {
        if (ready) {
            service.noReadRemindById(tipOne, tipTwo, tipThree);
        }
    }

    /**
     * Calls getMenu.
     */
    public static void openOne(final String tip) {
        if (ready) {
            service.getMenu(tip);
        }
    }

    /**
     * Calls getPurchaseApplyInfo.
     */
    public static void openTwo(final String tipOne, final String tipTwo) {
        if (ready) {
            service.getPurchaseApplyInfo(tipOne, tipTwo);
        }
    }

    /**
     * Calls getMissiveReadList.
     */
    public static void closeOne(final String tip) {
        if (ready) {
            service.getMissiveReadList(tip);
        }
    }

    /**
     * Calls getClockingList.
     */
    public static void closeTwo(final String tipOne, final String tipTwo) {
        if (ready) {
            service.getClockingList(tipOne, tipTwo);
        }
    }

    /**
     * Calls getMissiveUnreadList.
     */
    public static void resetOne(final String tip) {
        if (ready) {
            service.getMissiveUnreadList(tip);
        }
    }

    /**
     * Calls getClockingInfo.
     */
    public static void resetTwo(final String tipOne, final String tipTwo) {
        if (ready) {
            service.getClockingInfo(tipOne, tipTwo);
        }
    }

    /**
     * Calls getMessageList.
     */
    public static void attachTwo(String tipOne, String tipTwo) {
        if (ready) {
            service.getMessageList(tipOne, tipTwo);
        }
    }

    /**
     * Calls markMessageRead.
     */
    public static void detachTwo(String tipOne, String tipTwo) {
        if (ready) {
            service.markMessageRead(tipOne, tipTwo);
        }
    }

    /**
     * Calls getAllTasks.
     */
    public static void bindTwo(String tipOne, String tipTwo) {
        if (ready) {
            service.getAllTasks(tipOne, tipTwo);
        }
    }

    /**
     * Calls loadMainTask.
     */
    public static void unbindTwo(String tipOne, String tipTwo) {
        if (ready) {
            service.loadMainTask(tipOne, tipTwo);
        }
    }

    /**
     * Calls getTaskSelectedDate.
     */
    public static void registerTwo(String tipOne, String tipTwo) {
        if (ready) {
            service.getTaskSelectedDate(tipOne, tipTwo);
        }
    }

    /**
     * Calls registerPushClient with both strings.
     */
    public static void unregisterTwo(String tipOne, String tipTwo) {
        if (ready) {
            service.registerPushClient(tipOne, tipTwo);
        }
    }

    /**
     * Calls getAssetTypeInfo.
     */
    public static void notifyTwo(String tipOne, String tipTwo) {
        if (ready) {
            service.getAssetTypeInfo(tipOne, tipTwo);
        }
    }

}
