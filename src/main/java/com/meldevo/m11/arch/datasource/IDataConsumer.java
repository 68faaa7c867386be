/*
 * Implemented by a component that is handed the data source it reads and sets through.
 */
package com.meldevo.m11.arch.datasource;

public interface IDataConsumer {

	public void setDataSource(IDataSource aDataSource);
}
