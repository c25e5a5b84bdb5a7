package com.zennetra.core.mvp;

import androidx.lifecycle.ViewModel;

/**
 * Base model for layers
 */
public abstract class BaseModel extends ViewModel {

}
