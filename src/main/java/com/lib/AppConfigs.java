package com.lib;

import com.syvoria.ICoreKey;

/** Implementação das configurações do aplicativo */

public class AppConfigs extends ICoreKey {}
