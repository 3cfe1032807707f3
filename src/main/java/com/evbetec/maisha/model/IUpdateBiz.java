package com.evbetec.maisha.model;

import com.evbetec.maisha.model.callback.UpdateCallback;

public interface IUpdateBiz {
    void update(final UpdateCallback updateCallback);
}
