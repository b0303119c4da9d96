package com.valdanix.das.core;

/**
 * 替身（stand-in）：代替厂商框架的服务接口
 */
public interface IServer {

	void start();
}
