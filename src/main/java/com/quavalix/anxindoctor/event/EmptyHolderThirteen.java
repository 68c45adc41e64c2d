package com.quavalix.anxindoctor.event;

/**
 * 充值金额的更新
 */
public class EmptyHolderThirteen {
}
