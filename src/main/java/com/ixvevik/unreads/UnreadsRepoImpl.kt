package com.ixvevik.unreads

class UnreadsRepoImpl : UnreadsRepo
