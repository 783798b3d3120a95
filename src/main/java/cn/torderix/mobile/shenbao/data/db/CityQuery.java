/*
 * Marker interface with no methods in the db package.
 */
package cn.torderix.mobile.shenbao.data.db;

public interface CityQuery {
}
