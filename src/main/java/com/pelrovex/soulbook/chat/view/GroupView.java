/*
 * A BaseView that also accepts group data as an untyped Object.
 */
package com.pelrovex.soulbook.chat.view;

import com.pelrovex.soulbook.base.BaseView;

public interface GroupView extends BaseView {

    void setGroupData(Object result);

}
