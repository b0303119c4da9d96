/*
 * Starts the Spring context, then fetches the Server bean and starts it, so the server runs only
 * after the context has created and wired its beans.
 */
package com.valdanix.gt02a.server;

import com.valdanix.common.VortexApplication;
import com.valdanix.das.core.IServer;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;

/**
 * DAS启动入口
 *
 */
@VortexApplication
public class Gt02aDasApplication {

	/**
	 * 启动服务
	 * @param args
	 */
	public static void main( String[] args ) {
        ApplicationContext ctx = SpringApplication.run(Gt02aDasApplication.class, args);
        IServer server = ctx.getBean(Server.class);
        server.start();
	}

}
