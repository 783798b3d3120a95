package cn.brimetix.mobile.aulink.model;

/**
 * Marks the beans that replies carry.
 */
public interface ABaseBean {
}
