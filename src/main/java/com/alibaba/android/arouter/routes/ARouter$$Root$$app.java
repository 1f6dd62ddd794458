/*
 * Lists the app module's route groups by name, mapping each name to the IRouteGroup class whose
 * loadInto fills in that group's routes. The "service" key matches the group name written into
 * ARouter$$Group$$service's RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Written for the project in the form ARouter's compiler gives: the app module's route root, naming the
 * route groups "app" (ARouter$$Group$$app) and "service" (ARouter$$Group$$service). */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("service", ARouter$$Group$$service.class);
  }
}
