// Stand-in for the Baidu Map SDK's MapStatus: where the map looks. There is no map engine here and the project
// only reads a status and sets it back, so it carries no fields. Not the vendor's code.
package com.baidu.mapapi.map;

/**
 * Unlike the Baidu SDK's MapStatus, this one holds no target, zoom, rotate or overlook.
 */
public final class MapStatus {
}
