package com.renroria.ledcalibration;

/**
 * Has no members; nothing refers to it.
 */
public class DataBindingTriggerClass {
}
