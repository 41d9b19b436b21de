/*
 * Static helpers that turn server codes and raw numbers into Chinese display text and back. They
 * cover gender codes, feeling levels, order and pay status, cent amounts shown as yuan, counts
 * shortened with w and 亿 units, and text truncated by a width count of one or two per char. One
 * helper copies text to the clipboard and shows a toast.
 */
package com.midelin.healthmanager.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppStringUtils {
    /**
     * The code is trimmed first, so " 1 " still maps to 男; null and unknown codes both give 未填写.
     */
    public static String getGenderText(String type){
        if(type==null){
            return "未填写";
        }
        switch (type.trim()){
            case "1":
                return "男";
            case "2":
                return "女";
            case "0":
                return "保密";
            default:
                return "未填写";
        }

    }
    public static String getFeelDescribe(String level) {
        if (TextUtils.isEmpty(level)) {
            return "(--)";
        } else {
            // Non-empty text that is not an integer makes parseInt throw NumberFormatException,
            // and integers outside 1 to 10 fall to "(--)".
            switch (Integer.parseInt(level)) {
                case 1:
                    return "(无感觉)";
                case 2:
                    return "(很弱)";
                case 3:
                    return "(温和)";
                case 4:
                    return "(稍强)";
                case 5:
                    return "(强)";
                case 6:
                    return "(中强)";
                case 7:
                    return "(很强)";
                case 8:
                    return "(非常强)";
                case 9:
                    return "(超强)";
                case 10:
                    return "(极强)";
                default:
                    return "(--)";
            }
        }
    }
    /**
     * Reverses getGenderText with contains checks taken in order, so text holding both 男 and 女
     * yields "1". Anything without either, null included, gives "0".
     */
    public static String getGenderType(String type){
        if(type==null){
            return "0";//未填写
        }
        if(type.contains("男")){
            return "1";
        }
        else if(type.contains("女")){
            return "2";
        }
        else if(type.contains("保密")){

        }

        return "0";
    }
    /**
     * Maps a gender code to a position: "2" to 1, "0" to 2, and "1", null or anything else to 0.
     */
    public static int getGenderIndex(String type){
        if(type==null){
            return 0;
        }
        switch (type.trim()){
            case "2":
                return 1;
            case "0":
                return 2;
            default:
                return 0;
        }
    }

    public static String dateToString(Date data, String formatType) {
        // A new SimpleDateFormat is built per call with the default locale, and an invalid pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(formatType).format(data);
    }
    public static String getOrderStatusText(int op){
        String msg;
        switch (op){
            case 6:
                msg="付款成功";
                break;
            case 5:
                msg="退款成功";
                break;
            default:
                msg="状态码错误"+op;
                break;

        }
        return msg;
    }


    public static String getOrderMoneyIntroduce(int total,int cost){
        DecimalFormat df = new DecimalFormat("#0.##");
        // cost is in cents, and "#0.##" drops trailing zeros and keeps at most two decimals. So
        // 1250 becomes "12.5" and 1200 becomes "12", giving for example 共3件，实付：¥12.5.
        String strMoney = df.format(cost / 100f);
        String msg = String.format("共%d件，实付：¥%s",total,strMoney);
        return msg;
    }

    public static String getGoodsMoneyText(int i) {
        DecimalFormat df = new DecimalFormat("#0.##");
        String s = df.format(i / 100f);
        return s;
    }
    public static String getMoneyText(String price) {

        if(TextUtils.isEmpty(price)){
            return "¥0";
        }
        DecimalFormat df = new DecimalFormat("#0.##");
        // Uses the same cent-to-yuan rule as above; a non-empty price that is not an integer makes
        // parseInt throw.
        String s = df.format(Integer.parseInt(price) / 100f);
        return String.format("¥%s", s);
    }

    public static String getPayType(String payType) {
        String value;
        if(TextUtils.isEmpty(payType)){
            return "未知类型";
        }
        switch (payType.trim()){
            case "1":
                value="微信支付";
                break;
            case "2":
                value="支付宝支付";
                break;
            default:
                value="未知类型";

        }
        return value;
    }


    public static String formatNum(String sourceData, Boolean showLimit) {

        StringBuffer stringBuffer = new StringBuffer();
        // commons-lang isNumeric accepts digits only, so negatives, decimals and signed values all
        // return "0".
        if (TextUtils.isEmpty(sourceData) || !org.apache.commons.lang.StringUtils.isNumeric(sourceData)) {
            return "0"; // 接口返回的不是数字
        }

        if (showLimit == null) {
            showLimit = false;
        }

        BigDecimal b1000 = new BigDecimal("1000");
        BigDecimal b10000 = new BigDecimal("10000");
        BigDecimal b100000000 = new BigDecimal("100000000");
        BigDecimal sourceBigDecimal = new BigDecimal(sourceData);

        if (showLimit) {
            if (sourceBigDecimal.compareTo(b1000) == 0 || sourceBigDecimal.compareTo(b1000) == 1) {
                return "999+";
            } else {
                return sourceData;
            }
        } else {
            String data = "";
            String unit = "";
            if (sourceBigDecimal.compareTo(b10000) == -1) { // 小于1万
                stringBuffer.append(sourceBigDecimal.toString());
            } else if ((sourceBigDecimal.compareTo(b10000) == 0 && sourceBigDecimal.compareTo(b10000) == 1)
                    || sourceBigDecimal.compareTo(b100000000) == -1) { // 大于等于1w 小于1亿
                // Every value from 10000 up to below 100000000 reaches this branch. Dividing by a
                // power of ten always terminates, so divide cannot throw here.
                data = sourceBigDecimal.divide(b10000).toString();
                unit = "w";
            } else if (sourceBigDecimal.compareTo(b100000000) == 0 || sourceBigDecimal.compareTo(b100000000) == 1) { // 等于或大于1亿
                data = sourceBigDecimal.divide(b100000000).toString();
                unit = "亿";
            }

            if (!"".equals(data)) {
                int index = data.indexOf(".");
                if (index == -1) {
                    stringBuffer.append(data);
                    stringBuffer.append(unit);
                } else {
                    // One decimal is kept by cutting, not rounding, and dropped when it is 0.
                    // 12345 gives "1.2345" then "1.2w", 19999 gives "1.9w", 10500 gives "1.05"
                    // then "1w", and 123456789 gives "1.2亿".
                    if (!data.substring(index + 1, index + 2).equals("0")) {
                        stringBuffer.append(data.substring(0, index + 2));
                        stringBuffer.append(unit);
                    } else {
                        stringBuffer.append(data.substring(0, index));
                        stringBuffer.append(unit);
                    }
                }
            }
            if (stringBuffer.length() == 0) {
                return "0";
            }
            return stringBuffer.toString();
        }
    }

    /**
     * Reverses the w suffix: "1.5w" gives 15000 through float multiplication truncated to int.
     * Text without a trailing w goes to Integer.valueOf, so "999+" or "1.2亿" throw
     * NumberFormatException. Empty or null input gives 0.
     */
    public static int parseUnitToValue(String showData) {
        int data = 0;
        if (!TextUtils.isEmpty(showData)) {
            String unit = showData.substring(showData.length() - 1, showData.length());
            if (TextUtils.equals(unit, "w")) {
                String temp = showData.substring(0, showData.length() - 1);
                data = (int) (Float.valueOf(temp) * 10000.0F);
            } else {
                data = Integer.valueOf(showData);
            }
        }
        return data;
    }

    /**
     * 根据最大的计算长度，对文本进行截断处理
     */

    public static String limitedText(String str, int maxLen) {

        if (TextUtils.isEmpty(str)) {
            return str;
        }

        // ASCII chars below 128 count 1 and every other char counts 2. lastIndex holds the last
        // position where the running count hit exactly maxLen, or maxLen + 1 on a wide char, so a
        // wide char straddling the limit is kept.
        int counterOfDoubleByte = 0;
        int lastIndex = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < 128) {
                counterOfDoubleByte++;
            } else {
                counterOfDoubleByte += 2;
            }
            if (maxLen == counterOfDoubleByte || (c >= 128 && (maxLen + 1) == counterOfDoubleByte)) {
                lastIndex = i;
            }
        }
        if (counterOfDoubleByte <= maxLen) {
            return str;
        }
        // With maxLen 3, "abcd" gives "abc..." and "ab中文" gives "ab中...". With maxLen 0 or less,
        // lastIndex stays 0 and only the first char is kept.
        return str.substring(0, lastIndex + 1) + "...";
    }
    public static void copyContentToClipboard(String content, Context context){
        // The clip is stored under the label "Label", and the 复制成功 toast is shown after it is set.
        ClipboardManager clipboardManager= (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData= ClipData.newPlainText("Label",content);

        clipboardManager.setPrimaryClip(clipData);

        ToastUtil.toastLongMessage("复制成功");
    }

}
