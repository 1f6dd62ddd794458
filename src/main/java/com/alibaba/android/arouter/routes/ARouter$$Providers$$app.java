/*
 * Maps provider interface names to route metadata, so a provider can be looked up by the type
 * requested. Here the SerializationService interface name resolves to JsonServiceImpl at
 * "/service/json" in group "service".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.xh.arespunc.router.JsonServiceImpl;

import java.util.Map;

/**
 * Written for the project in the form ARouter's compiler gives: the app module's providers, found by their
 * interface name (JsonServiceImpl, the SerializationService that @Autowired objects are parsed with). */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the fully qualified interface name, so a lookup by type only finds this entry
    // while the two match exactly.
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/json", "service", null, -1, -2147483648));
  }
}
