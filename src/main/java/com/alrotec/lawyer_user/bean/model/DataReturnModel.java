package com.alrotec.lawyer_user.bean.model;

/**
 * The same reply envelope as utils.DataReturnModel, under the name these screens import.
 */
public class DataReturnModel<T> extends com.alrotec.lawyer_user.utils.DataReturnModel<T> {
}
