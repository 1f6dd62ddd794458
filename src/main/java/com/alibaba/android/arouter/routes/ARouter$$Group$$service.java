/*
 * Registers the "service" route group: when the router loads this group, loadInto puts one
 * PROVIDER RouteMeta under the path "/service/json" that points at JsonServiceImpl in group
 * "service".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.arespunc.router.JsonServiceImpl;

import java.util.Map;

/**
 * Written for the project in the form ARouter's compiler gives: the route group "service", with the
 * provider "/service/json" (JsonServiceImpl). */
public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/service/json", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/json", "service", null, -1, -2147483648));
  }
}
