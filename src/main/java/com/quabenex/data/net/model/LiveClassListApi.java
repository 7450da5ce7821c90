/*
 * Live classes grouped per weekday; under default naming, the field name liveClasses doubles as
 * the key.
 */
package com.quabenex.data.net.model;

import java.util.List;

public class LiveClassListApi {
    public List<LiveClassListDayApi> liveClasses;
}
