/*
 * Carries a type string and a message count held as a string, both set by the constructor and read
 * back through getters; MESSAGE_NUM is a key constant kept alongside.
 */
package com.elsaria.diabetic.yuntangyi.base;

/**
 * 未读消息KEY
 */

public class MessageNumEvent {
    public static final String MESSAGE_NUM="num";
    String message_num;
    String type;

    public String getType() {
        return type;
    }


    /**
     * Arguments come type first and count second, the reverse of the field order, so swapping them
     * compiles without error.
     */
    public MessageNumEvent(String type,String message_num) {
        this.message_num = message_num;
        this.type = type;
    }



    public String getMessage_num() {
        return message_num;
    }
}
