/*
 * Two modes, NUEVA and CONSULTA, with no values or methods.
 */
package com.telvorio.wakeOnDestination.model;

public enum TipoAlertaEdit {
	NUEVA, CONSULTA;
}
