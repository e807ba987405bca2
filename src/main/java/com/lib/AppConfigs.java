package com.lib;

import com.syvoria.IKey;

/** Implementação das configurações do aplicativo */

public class AppConfigs extends IKey {}
